/*
 * Opens an action dialog for a tapped row of the activity's image list. The row's Uri comes from
 * activity.imageUris at the tapped position. Open and print go to CreationDialogListener with that
 * Uri, while share and delete go to CreationActionListener with the position. Cancel goes to
 * DismissClickListener. Each listener gets the same dialog, so any of them can close it. The only
 * state kept is the activity passed to the constructor.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.CreationActivity;

public final class CreationItemClickListener implements AdapterView.OnItemClickListener{
	
    public final CreationActivity activity;
    
    @Override
    public final void onItemClick(AdapterView parent, View view, final int position, long id)
    {
        final CreationActivity activity = this.activity;
        // The adapter position indexes imageUris directly, so the list must stay in step with the
        // rows shown; a position past its end makes get throw.
        final Uri savedImageUri = activity.imageUris.get(position);
        final Dialog dialog=new Dialog(activity);
        // Transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_creation);
        final RelativeLayout relOpen=(RelativeLayout)dialog.findViewById(R.id.rel_open);
        final RelativeLayout relShare=(RelativeLayout)dialog.findViewById(R.id.rel_share);
        final RelativeLayout relCancel=(RelativeLayout)dialog.findViewById(R.id.rel_cancel);
        final RelativeLayout relPrint=(RelativeLayout)dialog.findViewById(R.id.rel_print);
        final RelativeLayout relDelete=(RelativeLayout)dialog.findViewById(R.id.rel_delete);
        // The trailing 0 and 1 tell apart the two rows that share one listener class, for both the
        // Uri-based and the position-based listeners.
        relOpen.setOnClickListener(new CreationDialogListener(activity, savedImageUri, dialog, 0));
        relPrint.setOnClickListener(new CreationDialogListener(activity, savedImageUri, dialog, 1));
        relShare.setOnClickListener(new CreationActionListener(activity, position, dialog, 0));
        relDelete.setOnClickListener(new CreationActionListener(activity, position, dialog, 1));
        relCancel.setOnClickListener(new DismissClickListener(dialog, 0));
        dialog.show();
    }

    public CreationItemClickListener(CreationActivity creationActivity)
    {
        activity = creationActivity;
    }
}
