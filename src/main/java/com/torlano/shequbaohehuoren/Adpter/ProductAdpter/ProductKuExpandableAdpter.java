/*
 * Feeds an ExpandableListView with a two-level tree of product classes. Each ProductFl is a group
 * row showing its big class name, and its ProductFler list gives the child rows showing small
 * class names. The pair set by setSelectedItem is compared in getChildView each time a child row
 * is drawn.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Entries.Product.ProductFl;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFler;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

/**
 * Product classes of the product library: big classes as groups, their small classes as children.
 * The child chosen with setSelectedItem is shown highlighted.
 */
public class ProductKuExpandableAdpter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ProductFl> data;
    /**
     * -1 in both means no child is highlighted, since positions start at 0.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public ProductKuExpandableAdpter(Context mContext, List<ProductFl> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Only stores the pair and redraws nothing, so the new colour appears the next time the child
     * rows are drawn.
     */
    public void setSelectedItem(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ProductFler> children = data.get(groupPosition).getProductFlers();
        // A group whose child list is null counts as having no children instead of failing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getProductFlers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is handed in, and every value is
        // set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.productku_expand_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.productku_expand_group_tv)).setText(data.get(groupPosition).getBig_class_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.productku_expand_child, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.productku_expand_child_tv);
        tv.setText(data.get(groupPosition).getProductFlers().get(childPosition).getSmall_class_name());
        // Both positions must match: a selection of (1, 2) highlights child 2 of group 1 only, not
        // child 2 of group 0.
        boolean selected = groupPosition == selectedGroup && childPosition == selectedChild;
        // The colour is set in both cases because a recycled row may still carry the highlight
        // from another position.
        tv.setTextColor(mContext.getResources().getColor(selected ? R.color.greentit : R.color.ding_info));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
