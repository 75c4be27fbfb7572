/*
 * Backs an expandable list whose groups are title strings and whose children are PaperSize entries
 * looked up in the map by those titles. Every child-level lookup goes through groupTitles first,
 * so each title must be a key of childItems with a non-null list. Group rows inflate list_group
 * and show the title in bold. Child rows inflate list_item and show the paper size's drawable,
 * head text and description. A view passed back for reuse is filled again rather than inflated
 * anew.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevex.world.passsizephoto.R;

import java.util.LinkedHashMap;
import java.util.List;

import app.edit.PaperSize;

public class GroupedListAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<String> groupTitles;
    /**
     * Keyed by group title; group order comes from groupTitles, not from the map's insertion
     * order.
     */
    public LinkedHashMap<String, List<PaperSize>> childItems;

    //constructor
    public GroupedListAdapter(Context mContext, List<String> listGroupTitles,
                       LinkedHashMap<String, List<PaperSize>> listChildData) {
        this.context = mContext;
        this.groupTitles = listGroupTitles;
        this.childItems = listChildData;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size(); //count of group items
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the title before the list: with titles [A, B], groupPosition 1 reads
        // childItems.get("B").
        List<PaperSize> childList = childItems.get(groupTitles.get(groupPosition));
        return childList.size(); //item count inside group items
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition); //getting group items
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupTitles.get(groupPosition))
                .get(childPosition); //getting child items
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are plain positions, so they repeat across groups: the first child of every group
     * has id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they do not stay with an item when the lists change.
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String parentText = (String)this.getGroup(groupPosition);
        // Only inflates when no recycled view is given; the title is set on every call so a reused
        // row never keeps a stale one.
        if (convertView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout root's own layout_ attributes are not
            // applied, which is what the suppressed InflateParams check flags.
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }
        final TextView parentView = convertView.findViewById(R.id.listTitle);
        // A null family keeps the default typeface in its bold variant.
        parentView.setTypeface(null, Typeface.BOLD);
        parentView.setText(parentText);
        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PaperSize paperSize = (PaperSize) this.getChild(groupPosition, childPosition);
        // Image, head and description are rewritten on each call, so a recycled child row takes on
        // the new entry's contents.
        if (convertView == null) {
            final LayoutInflater layoutInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item, null);
        }
        final ImageView imageView = convertView.findViewById(R.id.image);
        imageView.setImageResource(paperSize.getDrawableRes(context));
        final TextView headView = convertView.findViewById(R.id.txt_head);
        headView.setText(paperSize.headText);

        final TextView descView = convertView.findViewById(R.id.txt_desc);
        descView.setText(paperSize.descText);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
