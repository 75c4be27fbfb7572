/*
 * Builds an image filter from an integer type code and pairs it with a handler that turns a 0–100
 * slider progress into that filter's parameter values. create converts the code through
 * EnumOrdinals and picks one of 67 constructions, sending ordinals 22–45 through createWithBitmap,
 * which instantiates the class reflectively and hands it the launcher icon bitmap. A caller then
 * wraps the returned object in FilterHolder, whose constructor picks a ParamHandler by instanceof
 * and stores the same filter reference in it. Later setProgress calls go to that handler, which
 * writes fields on the filter and pushes the scaled values through the filter's own methods.
 */
package app.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import b7.a1_2;
import b7.a2_2;
import b7.b1_2;
import b7.b2_2;
import b7.c1_2;
import b7.d1_2;
import b7.e1_2;
import b7.f0_2;
import b7.f1_2;
import b7.g0_2;
import b7.h0_2;
import b7.i0_2;
import b7.j0_2;
import b7.k0_2;
import b7.k1_2;
import b7.l0_2;
import b7.l1_2;
import b7.m0_2;
import b7.m1_2;
import b7.n0_2;
import b7.n1_2;
import b7.o0_2;
import b7.o1_2;
import b7.p0_2;
import b7.p1_2;
import b7.q0_2;
import b7.q1_2;
import b7.r0_2;
import b7.r1_2;
import b7.s0_2;
import b7.s1_2;
import b7.t0_2;
import b7.t1_2;
import b7.u0_2;
import b7.u1_2;
import b7.v1_2;
import b7.w0_2;
import b7.w1_2;
import b7.x0_2;
import b7.x1_2;
import b7.y0_2;
import b7.y1_2;
import b7.z0_2;

import com.bralevex.world.passsizephoto.R;

import enums.EnumOrdinals;

import java.util.LinkedList;

/**
 * Бір ғана фильтрді (эффектіні) жасайтын класс. Фотосуретке әсерді қолдану кезінде
 * FilterFactory арқылы эффект жасалады.
 */
public class FilterFactory {

    /**
     * Each value from 0 to 66 that EnumOrdinals.ordinalOfFilterType returns for type either
     * constructs a filter or, for 22–45, returns whatever createWithBitmap gives, which is null if
     * reflection or decoding threw.
     */
    public static b7.c0_2 create(Context c, int type) {
        b7.c0_2 filter;

        switch (EnumOrdinals.ordinalOfFilterType(type)) {
            case 0:
                filter = new b7.p_2(2.0f);
                break;
            case 1:
                filter = new k0_2();
                break;
            case 2:
                o1_2 exposureFilter = new o1_2();
                // n is called once right after construction, before the filter is returned;
                // ExposureHandler calls n again later with a value in the −4 to 4 range.
                exposureFilter.n(2.0f);
                filter = exposureFilter;
                break;
            case 3:
                filter = new n1_2();
                break;
            case 4:
                filter = new r1_2();
                break;
            case 5:
                b7.a_2 kernelFilter = new b7.a_2(0);
                // Nine values are handed to o on an a_2 built with argument 0; case 59 builds a_2
                // with 1 and passes no values.
                kernelFilter.o(new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});
                filter = kernelFilter;
                break;
            case 6:
                // Three filters in a fixed order are grouped into one f0_2; the LinkedList keeps
                // insertion order.
                LinkedList<b7.c0_2> filters = new LinkedList<>();
                filters.add(new b7.p_2());
                filters.add(new b7.u_2(0));
                filters.add(new k0_2());
                filter = new f0_2(filters);
                break;
            case 7:
                filter = new b7.x_2();
                break;
            case 8:
                filter = new d1_2();
                break;
            case 9:
                filter = new g0_2(2.0f);
                break;
            case 10:
                filter = new b7.g_2(1.5f);
                break;
            case 11:
                filter = new b7.o_2();
                break;
            case 12:
                filter = new p0_2(90.0f);
                break;
            case 13:
                filter = new c1_2();
                break;
            case 14:
                filter = new l1_2(1.0f);
                break;
            case 15:
                filter = new b7.z_2(0.0f);
                break;
            case 16:
                filter = new n0_2(0.0f, 1.0f);
                break;
            case 17:
                float[] mix = {0.6f, 0.45f, 0.3f, 1.0f};
                filter = new w0_2(1.0f, mix);
                break;
            case 18:
                filter = new a1_2(1.0f);
                break;
            case 19:
                filter = new f1_2(1.0f, 1.0f, 1.0f);
                break;
            case 20:
                // The 5000 here equals what TemperatureHandler produces at progress 50: (8000 −
                // 2000) × 50 / 100 + 2000.
                filter = new b2_2(5000.0f, 0.0f);
                break;
            case 21:
                PointF center = new PointF();
                center.x = 0.5f;
                center.y = 0.5f;
                float[] mix2 = {0.0f, 0.0f, 0.0f};
                filter = new a2_2(center, mix2, 0.3f, 0.75f);
                break;
            case 22:
                // Cases 22–45 each pass a class literal to createWithBitmap, so their result can
                // be null.
                filter = createWithBitmap(c, b7.m_2.class);
                break;
            case 23:
                filter = createWithBitmap(c, b7.n_2.class);
                break;
            case 24:
                filter = createWithBitmap(c, b7.r_2.class);
                break;
            case 25:
                filter = createWithBitmap(c, b7.s_2.class);
                break;
            case 26:
                filter = createWithBitmap(c, b7.v_2.class);
                break;
            case 27:
                filter = createWithBitmap(c, b7.y_2.class);
                break;
            case 28:
                filter = createWithBitmap(c, t1_2.class);
                break;
            case 29:
                filter = createWithBitmap(c, l0_2.class);
                break;
            case 30:
                filter = createWithBitmap(c, s0_2.class);
                break;
            case 31:
                filter = createWithBitmap(c, b7.d_2.class);
                break;
            case 32:
                filter = createWithBitmap(c, b7.w_2.class);
                break;
            case 33:
                filter = createWithBitmap(c, x0_2.class);
                break;
            case 34:
                filter = createWithBitmap(c, b1_2.class);
                break;
            case 35:
                filter = createWithBitmap(c, m1_2.class);
                break;
            case 36:
                filter = createWithBitmap(c, b7.e_2.class);
                break;
            case 37:
                filter = createWithBitmap(c, b7.l_2.class);
                break;
            case 38:
                filter = createWithBitmap(c, o0_2.class);
                break;
            case 39:
                filter = createWithBitmap(c, k1_2.class);
                break;
            case 40:
                filter = createWithBitmap(c, u0_2.class);
                break;
            case 41:
                filter = createWithBitmap(c, t0_2.class);
                break;
            case 42:
                filter = createWithBitmap(c, s1_2.class);
                break;
            case 43:
                filter = createWithBitmap(c, v1_2.class);
                break;
            case 44:
                filter = createWithBitmap(c, b7.j_2.class);
                break;
            case 45:
                filter = createWithBitmap(c, z0_2.class);
                break;
            case 46:
                filter = new i0_2();
                break;
            case 47:
                filter = new b7.q_2();
                break;
            case 48:
                filter = new b7.f_2();
                break;
            case 49:
                filter = new b7.i_2();
                break;
            case 50:
                filter = new b7.t_2();
                break;
            case 51:
                filter = new q0_2();
                break;
            case 52:
                filter = new e1_2();
                break;
            case 53:
                filter = new p1_2();
                break;
            case 54:
                filter = new x1_2();
                break;
            case 55:
                filter = new q1_2();
                break;
            case 56:
                filter = new b7.h_2();
                break;
            case 57:
                filter = new j0_2();
                break;
            case 58:
                filter = new m0_2();
                break;
            case 59:
                filter = new b7.a_2(1);
                break;
            case 60:
                filter = new y0_2();
                break;
            case 61:
                filter = new u1_2();
                break;
            case 62:
                filter = new w1_2();
                break;
            case 63:
                filter = new b7.u_2(1);
                break;
            case 64:
                filter = new b7.a0_2();
                break;
            case 65:
                filter = new b7.k_2();
                break;
            case 66:
                r0_2 grainFilter = new r0_2();
                // The second argument starts at 3.0, above the 1.0 maximum GrainHandler reaches,
                // so the first slider change puts it back into 0–1; the other four values match
                // what GrainHandler passes.
                grainFilter.n(0.0f, 3.0f, 1.0f, 0.0f, 1.0f);
                filter = grainFilter;
                break;
            default:
                // Reached for any ordinal outside 0–66.
                throw new IllegalStateException("No filter of that type!");
        }
        return filter;
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor. The launcher icon is decoded
     * afresh on every call and passed to n before the filter is returned. Any exception during
     * instantiation or setup is printed and turned into a null return.
     */
    public static b7.c0_2 createWithBitmap(Context context, Class<? extends y1_2> clazz) {
        try {
            y1_2 filter = clazz.newInstance();
            filter.n(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Binds one filter to a ParamHandler; handler stays null for any filter type none of the
     * checks below matches.
     */
    public static class FilterHolder {
        public final ParamHandler<? extends b7.c0_2> handler;

        /**
         * The instanceof checks run top to bottom and the first match wins, so an object that is
         * an instance of several listed types gets the earlier handler. The raw ParamHandler lets
         * the generic filter field take the c0_2 reference; the matching check is what keeps each
         * apply, which uses filter as its own type, from throwing ClassCastException.
         */
        public FilterHolder(b7.c0_2 filter) {
            ParamHandler newHandler;
            if (filter instanceof o1_2) {
                newHandler = new ExposureHandler();
            } else if (filter instanceof n1_2) {
                newHandler = new SaturationHandler();
            } else if (filter instanceof b7.p_2) {
                newHandler = new StrengthHandler();
            } else if (filter instanceof g0_2) {
                newHandler = new SharpenHandler();
            } else if (filter instanceof b7.g_2) {
                newHandler = new HueShiftHandler();
            } else if (filter instanceof r1_2) {
                newHandler = new HueHandler();
            } else if (filter instanceof b7.x_2) {
                newHandler = new ZoomHandler();
            } else if (filter instanceof b7.b_2) {
                newHandler = new ThresholdHandler();
            } else if (filter instanceof p0_2) {
                newHandler = new RotationHandler();
            } else if (filter instanceof d1_2) {
                newHandler = new PixelateHandler();
            } else if (filter instanceof c1_2) {
                newHandler = new BlurRadiusHandler();
            } else if (filter instanceof l1_2) {
                newHandler = new GammaHandler();
            } else if (filter instanceof b7.z_2) {
                newHandler = new OffsetHandler();
            } else if (filter instanceof n0_2) {
                newHandler = new ShiftHandler();
            } else if (filter instanceof w0_2) {
                newHandler = new TintHandler();
            } else if (filter instanceof a1_2) {
                newHandler = new SepiaHandler();
            } else if (filter instanceof f1_2) {
                newHandler = new ColorBalanceHandler();
            } else if (filter instanceof b2_2) {
                newHandler = new TemperatureHandler();
            } else if (filter instanceof a2_2) {
                newHandler = new VignetteHandler();
            } else if (filter instanceof b7.v_2) {
                newHandler = new OpacityHandler();
            } else if (filter instanceof i0_2) {
                newHandler = new VignetteRadiusHandler();
            } else if (filter instanceof b7.q_2) {
                newHandler = new NoiseHandler();
            } else if (filter instanceof b7.h_2) {
                newHandler = new FisheyeHandler();
            } else if (filter instanceof j0_2) {
                newHandler = new VibranceHandler();
            } else if (filter instanceof m0_2) {
                newHandler = new SkewHandler();
            } else if (filter instanceof u1_2) {
                newHandler = new BrightnessHandler();
            } else if (filter instanceof w1_2) {
                newHandler = new ContrastHandler();
            } else if (filter instanceof b7.k_2) {
                newHandler = new PaletteHandler();
            } else if (filter instanceof r0_2) {
                newHandler = new GrainHandler();
            } else {
                // Unmatched filter: handler is null so setProgress does nothing, and return skips
                // the assignment below.
                handler = null;
                return;
            }

            // The handlers are inner classes created here with this holder as their enclosing
            // instance; they keep the very filter object create returned, so every change lands on
            // that shared object.
            newHandler.filter = filter;
            this.handler = newHandler;
        }

        /**
         * Progress is expected in 0–100; values outside are not clamped and scale past each
         * handler's range.
         */
        public void setProgress(int progress) {
            if (handler != null) {
                handler.apply(progress);
            }
        }

        /**
         * filter must be set before apply runs, otherwise apply dereferences null; FilterHolder's
         * constructor sets it.
         */
        public abstract static class ParamHandler<T extends b7.c0_2> {
            public T filter;

            // Maps a 0-100 progress value linearly onto [begin, end].
            public float scaleProgress(int progress, float begin, float end) {
                // Float arithmetic throughout, so no integer truncation: progress 25 on [−4, 4]
                // gives 8 × 25 / 100 − 4 = −2. Progress 150 on [0, 2] gives 3, since nothing
                // clamps.
                return (end - begin) * progress / 100.0f + begin;
            }

            public abstract void apply(int progress);
        }

        public class ExposureHandler extends ParamHandler<o1_2> {
            @Override
            public void apply(int progress) {
                // Progress 0, 50 and 100 give −4, 0 and 4.
                filter.n(scaleProgress(progress, -4.0f, 4.0f));
            }
        }

        public class ContrastHandler extends ParamHandler<w1_2> {
            @Override
            public void apply(int progress) {
                // Java evaluates arguments left to right, so filter.l is read first; the
                // assignment then stores the 0–2 value in k and also passes it, e.g. progress 50
                // gives 1.0.
                filter.k(filter.l, filter.k = scaleProgress(progress, 0.0f, 2.0f));
            }
        }

        public class SaturationHandler extends ParamHandler<n1_2> {
            @Override
            public void apply(int progress) {
                // Same pattern: n is passed unchanged while k receives and forwards the 0–2 value.
                filter.k(filter.n, filter.k = scaleProgress(progress, 0.0f, 2.0f));
            }
        }

        public class SharpenHandler extends ParamHandler<g0_2> {
            @Override
            public void apply(int progress) {
                // Here k is passed unchanged and l takes the 0–3 value; progress 50 gives 1.5.
                filter.k(filter.k, filter.l = scaleProgress(progress, 0.0f, 3.0f));
            }
        }

        public class BrightnessHandler extends ParamHandler<u1_2> {

            @Override
            public void apply(int progress) {
                // m holds the 0–1 value and is passed alongside n; progress 30 gives 0.3.
                filter.k(filter.n, filter.m = scaleProgress(progress, 0.0f, 1.0f));
            }
        }

        public class GammaHandler extends ParamHandler<l1_2> {
            @Override
            public void apply(int progress) {
                // Stored in l before the call so the field and the forwarded value agree; progress
                // 75 gives 1.5.
                float gamma = filter.l = scaleProgress(progress, 0.0f, 2.0f);
                filter.k(filter.k, gamma);
            }
        }

        public class ThresholdHandler extends ParamHandler<b7.b_2> {
            @Override
            public void apply(int progress) {
                // Progress 20 gives 1.0 on the 0–5 range.
                filter.n(scaleProgress(progress, 0.0f, 5.0f));
            }
        }

        public class PixelateHandler extends ParamHandler<d1_2> {
            @Override
            public void apply(int progress) {
                // Integer arithmetic multiplies before dividing, then truncates: progress 0 gives
                // 1, 50 gives 1 + 2450 / 100 = 25, 100 gives 50. Progress 0–2 all give the minimum
                // 1.
                int pixelSize = filter.l = 1 + (progress * 49) / 100;
                filter.k(filter.k, pixelSize);
            }
        }

        public class ColorBalanceHandler extends ParamHandler<f1_2> {
            @Override
            public void apply(int progress) {
                // l is always updated, but k is only called when q is true; otherwise the new
                // value sits in l alone.
                float saturation = filter.l = scaleProgress(progress, 0.0f, 1.0f);
                if (filter.q)
                    filter.k(filter.k, saturation);
            }
        }

        public class TemperatureHandler extends ParamHandler<b2_2> {
            @Override
            public void apply(int progress) {
                // Range 2000–8000: progress 50 gives 5000, progress 10 gives 2600.
                filter.n(scaleProgress(progress, 2000.0f, 8000.0f));
            }
        }

        public class BlurRadiusHandler extends ParamHandler<c1_2> {

            @Override
            public void apply(int progress) {
                // Lower bound is 1, not 0: progress 0 gives 1, 50 gives 50.5.
                filter.k(filter.n, filter.m = scaleProgress(progress, 1.0f, 100.0f));
            }
        }

        public class PaletteHandler extends ParamHandler<b7.k_2> {
            @Override
            public void apply(int progress) {
                // progress / 2 and progress / 3 are integer divisions done before scaling:
                // progress 100 gives {1.0, 0.5, 0.33}, progress 5 gives {0.05, 0.02, 0.01}. A new
                // array is stored in p on every call.
                filter.l(filter.l, filter.p = new float[]{scaleProgress(progress, 0.0f, 1.0f),
                        scaleProgress(progress / 2, 0.0f, 1.0f),
                        scaleProgress(progress / 3, 0.0f, 1.0f)});
            }
        }

        public class FisheyeHandler extends ParamHandler<b7.h_2> {
            @Override
            public void apply(int progress) {
                // One progress drives two parameters: m spans 0–1 and k spans −1 to 1, so progress
                // 50 gives m 0.5 and k 0.0.
                filter.k(filter.n, filter.m = scaleProgress(progress, 0.0f, 1.0f));
                filter.k(filter.l, filter.k = scaleProgress(progress, -1.0f, 1.0f));
            }
        }

        public class HueHandler extends ParamHandler<r1_2> {
            /**
             * Reaches into k at index 1 and casts it to b7.b_2, so k must hold at least two
             * entries with a b7.b_2 second, or get or the cast throws; the 0–5 value goes to that
             * entry's n, not to the r1_2 itself.
             */
            @Override
            public void apply(int progress) {
                ((b7.b_2) filter.k.get(1))
                        .n(scaleProgress(progress, 0.0f, 5.0f));
            }
        }

        public class ShiftHandler extends ParamHandler<n0_2> {
            @Override
            public void apply(int progress) {
                // l and n both receive the same 0–1 value, passed alongside k and m respectively.
                filter.k(filter.k, filter.l = scaleProgress(progress, 0.0f, 1.0f));
                filter.k(filter.m, filter.n = scaleProgress(progress, 0.0f, 1.0f));
            }
        }

        public class SepiaHandler extends ParamHandler<a1_2> {
            @Override
            public void apply(int progress) {
                // l holds the 0–1 amount; progress 40 gives 0.4.
                filter.k(filter.k, filter.l = scaleProgress(progress, 0.0f, 1.0f));
            }
        }

        public class NoiseHandler extends ParamHandler<b7.q_2> {
            @Override
            public void apply(int progress) {
                // Two ranges from one progress, the second ten times smaller: progress 50 passes
                // 0.03 to n and stores 0.003 in m.
                filter.n(scaleProgress(progress, 0.0f, 0.06f));
                filter.k(filter.n, filter.m = scaleProgress(progress, 0.0f, 0.006f));
            }
        }

        public class VibranceHandler extends ParamHandler<j0_2> {
            @Override
            public void apply(int progress) {
                // m receives the 0–1 value and is passed with n.
                filter.k(filter.n, filter.m = scaleProgress(progress, 0.0f, 1.0f));
            }
        }

        public class ZoomHandler extends ParamHandler<b7.x_2> {
            @Override
            public void apply(int progress) {
                // Range 0–4; progress 25 gives 1.0.
                filter.p(scaleProgress(progress, 0.0f, 4.0f));
            }
        }

        public class StrengthHandler extends ParamHandler<b7.p_2> {
            @Override
            public void apply(int progress) {
                // l takes 0–2; progress 100 gives 2.0.
                filter.k(filter.k, filter.l = scaleProgress(progress, 0.0f, 2.0f));
            }
        }

        public class TintHandler extends ParamHandler<w0_2> {
            @Override
            public void apply(int progress) {
                // Unlike most handlers the value is stored in no field; it is only passed to k.
                float amount = scaleProgress(progress, 0.0f, 1.0f);
                filter.k(filter.k, amount);
            }
        }

        public class SkewHandler extends ParamHandler<m0_2> {
            @Override
            public void apply(int progress) {
                // k and m get the same value, centred on zero: progress 0 gives −0.3, 50 gives 0,
                // 100 gives 0.3.
                filter.k(filter.l, filter.k = scaleProgress(progress, -0.3f, 0.3f));
                filter.k(filter.n, filter.m = scaleProgress(progress, -0.3f, 0.3f));
            }
        }

        public class OffsetHandler extends ParamHandler<b7.z_2> {
            @Override
            public void apply(int progress) {
                // Range −10 to 10; progress 75 gives 5.
                filter.k(filter.k, filter.l = scaleProgress(progress, -10.0f, 10.0f));
            }
        }

        public class RotationHandler extends ParamHandler<p0_2> {
            @Override
            public void apply(int progress) {
                float angle = scaleProgress(progress, 0.0f, 360.0f);
                // Degrees are kept in k, then reduced modulo 360 and converted to radians for the
                // call; progress 25 gives 90° → about 1.5708, and progress 100 gives 360 % 360 =
                // 0, the same as progress 0.
                float angleInRadians = (filter.k = angle) % 360.0f * 3.141592653589793f / 180.0f;
                filter.k(filter.l, angleInRadians);
            }
        }

        public class HueShiftHandler extends ParamHandler<b7.g_2> {
            @Override
            public void apply(int progress) {
                // Range −1 to 1, stored in l; progress 50 gives 0.
                float shift = filter.l = scaleProgress(progress, -1.0f, 1.0f);
                filter.k(filter.k, shift);
            }
        }

        public class GrainHandler extends ParamHandler<r0_2> {
            @Override
            public void apply(int progress) {
                // Only the second of the five arguments follows progress (0–1); the other four
                // stay at the fixed values written here.
                filter.n(0.0f,
                        scaleProgress(progress, 0.0f, 1.0f),
                        1.0f,
                        0.0f,
                        1.0f);
            }
        }

        public class VignetteHandler extends ParamHandler<a2_2> {
            @Override
            public void apply(int progress) {
                // p stores the 0–1 value, which is forwarded with o.
                float range = filter.p = scaleProgress(progress, 0.0f, 1.0f);
                filter.k(filter.o, range);
            }
        }

        public class VignetteRadiusHandler extends ParamHandler<i0_2> {
            @Override
            public void apply(int progress) {
                // r is only written here; a new h0_2 built from the filter is handed to i on every
                // call.
                filter.r = scaleProgress(progress, 0.0f, 1.0f);
                filter.i(new h0_2(filter));
            }
        }

        public class OpacityHandler extends ParamHandler<b7.v_2> {
            @Override
            public void apply(int progress) {
                // q holds the 0–1 value, passed with p.
                float opacity = filter.q = scaleProgress(progress, 0.0f, 1.0f);
                filter.k(filter.p, opacity);
            }
        }
    }
}
