/*
 * Turns the custom-size form into a PaperSize, then starts PrintActivity with the image URI as
 * data and the size's string form in the extra sizeInfo. The mode set by the constructor only
 * decides how the held activity is cast. When either number fails to parse, nothing is launched, a
 * toast asks for the details, and the dialog stays open.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.edit.PaperSize;
import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.PrintActivity;
import com.bralevex.world.passsizephoto.activity.ShareActivity;

/**
 * SizeConfirmListener — Yes button on the custom-size dialog.
 *
 * Parses the user input and unit into a PaperSize, dismisses
 * the dialog, and launches PrintActivity with the file URI.
 * The behavior is identical for CreationActivity and ShareActivity.
 */
public final class SizeConfirmListener implements View.OnClickListener {

    public final int mode;
    /**
     * Held as Object so that one field serves both constructors; onClick casts it back by mode.
     */
    public final Object activity;
    public final EditText widthField;
    public final EditText heightField;
    public final Spinner unitSpinner;
    public final Dialog dialog;
    public final Uri uri;

    // mode 0 = CreationActivity
    public SizeConfirmListener(CreationActivity activity, EditText widthField,
                                EditText heightField, Spinner unitSpinner,
                                Dialog dialog, Uri uri) {
        this.mode = 0;
        this.activity = activity;
        this.widthField = widthField;
        this.heightField = heightField;
        this.unitSpinner = unitSpinner;
        this.dialog = dialog;
        this.uri = uri;
    }

    // mode 1 = ShareActivity
    public SizeConfirmListener(ShareActivity activity, EditText widthField,
                                EditText heightField, Spinner unitSpinner,
                                Dialog dialog, Uri uri) {
        this.mode = 1;
        this.activity = activity;
        this.widthField = widthField;
        this.heightField = heightField;
        this.unitSpinner = unitSpinner;
        this.dialog = dialog;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                CreationActivity activity = (CreationActivity) this.activity;
                activity.getClass();
                PaperSize paperSize;
                try {
                    // Input is trimmed, so surrounding spaces still parse. An empty or non-numeric
                    // field makes parseFloat throw, and the catch shows a toast and returns
                    // without dismissing.
                    String widthStr = widthField.getText().toString().trim();
                    String heightStr = heightField.getText().toString().trim();
                    int selectedItemPosition = unitSpinner.getSelectedItemPosition();
                    float width = Float.parseFloat(widthStr);
                    float height = Float.parseFloat(heightStr);
                    Log.i("testing", "Width : " + width + "  and Height : " + height + " Selected Postion : " + selectedItemPosition);
                    // Truncation toward zero drops fractions for pixels and millimetres: 3.9
                    // becomes 3.
                    int intWidth = (int) width;
                    int intHeight = (int) height;

                    // Used for any spinner position outside 0 to 3, which gives the pixel result.
                    PaperSize fallbackSize = new PaperSize(intWidth, intHeight, 1, "", "PIXEL", "PIXEL");
                    if (selectedItemPosition == 0) {
                        // Pixel sizes pass 1 as the third argument, and the millimetre-based cases
                        // pass 2. The last two strings label the unit the user chose.
                        paperSize = new PaperSize(intWidth, intHeight, 1, "", "PIXEL", "PIXEL");
                    } else {
                        if (selectedItemPosition == 1) {
                            paperSize = new PaperSize(intWidth, intHeight, 2, "", "MM", "MM");
                        } else {
                            if (selectedItemPosition == 2) {
                                // Centimetres are stored as millimetres: 3.5 by 4.5 cm becomes 35
                                // by 45.
                                paperSize = new PaperSize(
                                        (int) (10.0f * width), (int) (10.0f * height),
                                        2, "", "CM", "CM");
                            } else {
                                if (selectedItemPosition == 3) {
                                    // Inches become millimetres at 25.4 per inch and are then
                                    // truncated: 2 by 2 inches gives 50.8, stored as 50 by 50.
                                    paperSize = new PaperSize(
                                            (int) (width * 25.4d), (int) (height * 25.4d),
                                            2, "", "INCHES", "INCHES");
                                } else {
                                    paperSize = fallbackSize;
                                }
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Please fill the details", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The form is closed before the new activity starts, so it is not still
                    // showing when the user comes back.
                    dialog.dismiss();

                    Intent intent = new Intent(activity, PrintActivity.class);
                    intent.setData(uri);
                    Bundle extras = new Bundle();
                    // PrintActivity gets the size only as this string, with the image as the
                    // intent data.
                    extras.putString("sizeInfo", paperSize.toString());
                    intent.putExtras(extras);
                    activity.startActivity(intent);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Please fill the details", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }

            default: {
                // Same parsing, conversion and launch as the branch above, with the activity cast
                // to ShareActivity.
                ShareActivity activity = (ShareActivity) this.activity;
                activity.getClass();
                PaperSize paperSize;
                try {
                    String widthStr = widthField.getText().toString().trim();
                    String heightStr = heightField.getText().toString().trim();
                    int selectedItemPosition = unitSpinner.getSelectedItemPosition();
                    float width = Float.parseFloat(widthStr);
                    float height = Float.parseFloat(heightStr);
                    Log.i("testing", "Width : " + width + "  and Height : " + height + " Selected Postion : " + selectedItemPosition);
                    int intWidth = (int) width;
                    int intHeight = (int) height;

                    PaperSize fallbackSize = new PaperSize(intWidth, intHeight, 1, "", "PIXEL", "PIXEL");
                    if (selectedItemPosition == 0) {
                        paperSize = new PaperSize(intWidth, intHeight, 1, "", "PIXEL", "PIXEL");
                    } else {
                        if (selectedItemPosition == 1) {
                            paperSize = new PaperSize(intWidth, intHeight, 2, "", "MM", "MM");
                        } else {
                            if (selectedItemPosition == 2) {
                                paperSize = new PaperSize(
                                        (int) (10.0f * width), (int) (10.0f * height),
                                        2, "", "CM", "CM");
                            } else {
                                if (selectedItemPosition == 3) {
                                    // Same inch-to-millimetre step: 1.5 inches gives 38.1, which
                                    // truncates to 38.
                                    paperSize = new PaperSize(
                                            (int) (width * 25.4d), (int) (height * 25.4d),
                                            2, "", "INCHES", "INCHES");
                                } else {
                                    paperSize = fallbackSize;
                                }
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Please fill the details", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    dialog.dismiss();

                    Intent intent = new Intent(activity, PrintActivity.class);
                    intent.setData(uri);
                    Bundle extras = new Bundle();
                    extras.putString("sizeInfo", paperSize.toString());
                    intent.putExtras(extras);
                    activity.startActivity(intent);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Please fill the details", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }
        }
    }
}
