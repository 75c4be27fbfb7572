/*
 * Radio button that wraps its context in a Material theme overlay and reads two attributes from
 * XML. It passes either an XML color state list, or one built from theme colors, to
 * CompoundButtonCompat.c. useMaterialThemeColors decides whether the theme-built list is used, and
 * it can come from XML or from the setter. onAttachedToWindow applies that list only when
 * CompoundButtonCompat.b returns null. The theme-built list is created once and cached in
 * themeTintList.
 */
package ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.bralevex.world.passsizephoto.R;

import app.textappearance.ThemeAttributes;

import theme.overlay.MaterialThemeWrapper;

import resources.RadioButtonStyleable;

import compat.CompoundButtonCompat;

import color.MaterialColors;

import theme.TypedArrayHelper;

/**
 * An extension of {@link AppCompatRadioButton} that can tint its button with colors taken from
 * the Material theme of its context.
 */
public class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * Rows pair with colors by index in getMaterialThemeColorsTintList. A negative attribute means
   * that state is absent, so the four rows cover every combination of enabled and checked.
   */
  public static final int[][] STATE_LIST = new int[][] {
      new int[] { android.R.attr.state_enabled, android.R.attr.state_checked },
      new int[] { android.R.attr.state_enabled, -android.R.attr.state_checked },
      new int[] { -android.R.attr.state_enabled, android.R.attr.state_checked },
      new int[] { -android.R.attr.state_enabled, -android.R.attr.state_checked }
  };

  public ColorStateList themeTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(
        MaterialThemeWrapper.wrap(
            context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs,
        R.attr.radioButtonStyle);

    // The wrapped context is read back from the view, so attributes resolve with the overlay
    // theme.
    context = getContext();
    TypedArray a =
        TypedArrayHelper.obtainStyledAttributes(
            context,
            attrs,
            RadioButtonStyleable.MATERIAL_RADIO_BUTTON,
            R.attr.radioButtonStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    // Index 0 of MATERIAL_RADIO_BUTTON holds a color state list, and when present it is passed to
    // CompoundButtonCompat.c.
    if (a.hasValue(0)) {
      CompoundButtonCompat.c(
          this, ThemeAttributes.getColorStateList(context, a, 0));
    }

    // Index 1 defaults to false, so theme colors stay off unless the XML turns them on.
    useMaterialThemeColors = a.getBoolean(1, false);

    a.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // If no button tint is set yet and theme colors were requested, set a themed tint list here.
    if (useMaterialThemeColors && CompoundButtonCompat.b(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Sets whether the button tint uses the Material theme colors.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;

    // Passing false sends null to CompoundButtonCompat.c instead of the themed list.
    CompoundButtonCompat.c(
        this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built on the first call; later calls return the cached list even if the theme colors have
    // changed.
    if (themeTintList == null) {
      int colorPrimary = MaterialColors.c(this, R.attr.colorControlActivated);
      int colorOnSurface = MaterialColors.c(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.c(this, R.attr.colorSurface);

      int[] colors = new int[STATE_LIST.length];

      // Row i of STATE_LIST gets colors[i]. Enabled and checked uses colorControlActivated at 1;
      // enabled and unchecked uses colorOnSurface at 0.54; disabled uses colorOnSurface at 0.38
      // whether checked or not. Each is combined with colorSurface by MaterialColors.d.
      colors[0] = MaterialColors.d(colorSurface, colorPrimary, 1f);
      colors[1] = MaterialColors.d(colorSurface, colorOnSurface, 0.54f);
      colors[2] = MaterialColors.d(colorSurface, colorOnSurface, 0.38f);
      colors[3] = MaterialColors.d(colorSurface, colorOnSurface, 0.38f);

      themeTintList = new ColorStateList(STATE_LIST, colors);
    }
    return themeTintList;
  }
}
