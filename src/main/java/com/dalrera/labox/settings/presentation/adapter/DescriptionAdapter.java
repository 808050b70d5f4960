/*
 * Supplies release-note groups and rows to a CustomExpandableListView. Headers come from a list,
 * and each header's children come from a map keyed by that header. A header tap records the tapped
 * group and whether it was expanding or collapsing; the next getGroupView for that group reads
 * this state to pick the chevron image and animation, then resets it. Child rows are built at
 * runtime as one bulleted line per feature, with <link> markers turned into anchors from the
 * feature's links. Expand and collapse go through WhatsNewFragment's static list view.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dalrera.labox.settings.custom.CustomExpandableListView;
import com.dalrera.labox.settings.model.Feature;
import com.dalrera.labox.settings.model.Versions;
import com.dalrera.labox.settings.presentation.WhatsNewFragment;
import com.alticeusa.alticeone.prod.R;

import java.util.HashMap;
import java.util.List;

@Keep
public class DescriptionAdapter extends CustomExpandableListView.CustomExpandableListAdapter {

	@Keep
	private Context context;
	@Keep
	private List listDataHeader;
	@Keep
	private HashMap listDataChild;
	/**
	 * Group whose header was just tapped, or -1. It is reset when that group's view is next drawn,
	 * so its chevron animation plays once.
	 */
	@Keep
	private int selectedPosition = -1;
	/**
	 * Last tapped group. Unlike selectedPosition, it is kept after drawing.
	 */
	@Keep
	private int previousPosition = -1;
	/**
	 * True after a tap that expanded a group and false after one that collapsed it.
	 */
	@Keep
	private boolean isViewExpanded;
	/**
	 * Set by a collapse tap and cleared once the tapped group's reversed chevron animation has
	 * been started.
	 */
	@Keep
	private boolean isViewCollapsing;

	@Keep
	public DescriptionAdapter(Context context, List listDataHeader, HashMap listDataChild) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	@Keep
	@Override
	public int getGroupCount() {
		return this.listDataHeader.size();
	}

	@Keep
	@Override
	public int getRealChildrenCount(int groupPosition) {
		// Finds the children by the group's header string. With WhatsNewFragment's data each list
		// holds one Versions, so each group has one child.
		return ((List) this.listDataChild.get(this.listDataHeader.get(groupPosition))).size();
	}

	@Keep
	@Override
	public Object getGroup(int groupPosition) {
		return this.listDataHeader.get(groupPosition);
	}

	@Keep
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) this.listDataChild.get(this.listDataHeader.get(groupPosition))).get(childPosition);
	}

	@Keep
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Keep
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Keep
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Keep
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
							 View convertView, ViewGroup parent) {
		String headerTitle = getGroup(groupPosition).toString();
		ResourceViewHolder holder = null;
		// A reused view carries its holder in its tag, but the views are looked up again below in
		// both cases.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent ignores the layout's root layout parameters.
			convertView = inflater.inflate(R.layout.list_group, null);
			holder = new ResourceViewHolder();
		}else{
			holder = (ResourceViewHolder) convertView.getTag();
		}
		holder.listHeader = convertView.findViewById(R.id.list_header);
		holder.groupExpandCollapseIndicator = convertView.findViewById(R.id.iv_groupIndicator);

		new StringBuilder().append(".............whatsnew ssss     ").append(groupPosition).append("    ").append(isExpanded);
		holder.groupConstraintLayout = convertView.findViewById(R.id.cl_groupClick);
		holder.groupConstraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colormainwhite));

		new StringBuilder().append("whatsnew animation     ").append(groupPosition).append("   ").append(isExpanded);
		holder.listHeader.setText(headerTitle);
		// getDp turns the dimension's pixels back into dp, and setTextSize(float) reads that
		// number as sp. Example: 16dp at 480dpi gives 48px, then 48 / 3 = 16, so the size is 16sp.
		holder.listHeader.setTextSize(getDp(context,context.getResources().getDimension(R.dimen.whats_new_header_text_size)));
		// The color int is turned into a hex string and parsed back. Example: 0xFF333333 becomes
		// "#ff333333".
		holder.listHeader.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(context, R.color.whats_new_text_color))));

		// The tapped group redrawn expanded shows chevron_up with the reverse animation if it was
		// the target of a collapse, and chevron_down with the forward animation otherwise. Drawn
		// collapsed, it shows chevron_up with the reverse animation.
		if(selectedPosition == groupPosition) {
			selectedPosition = -1;
			if(isExpanded) {
				if(isViewCollapsing && groupPosition == previousPosition) {
					holder.groupExpandCollapseIndicator.setBackgroundResource(R.drawable.chevron_up);
					Animation reverseAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_linear_interpolator);
					holder.groupExpandCollapseIndicator.startAnimation(reverseAnimation);
					isViewCollapsing = false;
				}
				else {
					holder.groupExpandCollapseIndicator.setBackgroundResource(R.drawable.chevron_down);
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.linear_interpolator);
					holder.groupExpandCollapseIndicator.startAnimation(animation);
				}
			}
			else{
				holder.groupExpandCollapseIndicator.setBackgroundResource(R.drawable.chevron_up);
				Animation reverseAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_linear_interpolator);
				holder.groupExpandCollapseIndicator.startAnimation(reverseAnimation);
			}
		}
		else{
			// Groups not just tapped get a static chevron: chevron_up when expanded and
			// chevron_down when collapsed. An expanded group other than the last tapped one also
			// plays the reverse animation after an expand tap.
			if(isExpanded){
				holder.groupExpandCollapseIndicator.setAnimation(null);
				if(groupPosition != previousPosition) {
					if(isViewExpanded) {
						Animation reverseAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_linear_interpolator);
						holder.groupExpandCollapseIndicator.startAnimation(reverseAnimation);
					}
				}
				holder.groupExpandCollapseIndicator.setBackgroundResource(R.drawable.chevron_up);
			}
			else{
				holder.groupExpandCollapseIndicator.setAnimation(null);
				holder.groupExpandCollapseIndicator.setBackgroundResource(R.drawable.chevron_down);
			}
		}

		holder.groupConstraintLayout.setOnClickListener(new View.OnClickListener() {
			@Keep
			@Override
			public void onClick(View v) {
				// Both positions record the tap before the list redraws this group. isExpanded is
				// the state captured when this view was drawn.
				selectedPosition = groupPosition;
				previousPosition = selectedPosition;
				if(isExpanded) {
					// Needs the fragment's view to be live, because the static field is null after
					// onDestroyView.
					WhatsNewFragment.expandableListView.collapseGroupWithAnimation(groupPosition);
					isViewExpanded = false;
					isViewCollapsing = true;
				}
				else {
					WhatsNewFragment.expandableListView.expandGroupWithAnimation(groupPosition);
					isViewExpanded = true;
				}
			}
		});
		// Stored after the holder is filled, so the next reuse of this view finds it.
		convertView.setTag(holder);

		return convertView;
	}

	@Keep
	@Override
	public View getRealChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
		Versions release = (Versions) getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item, null);
		}
		LinearLayout mainLayout = convertView.findViewById(R.id.ll_LinearLayout);
		// A reused row still holds the previous group's feature lines, so they are removed before
		// rebuilding.
		mainLayout.removeAllViews();
		// Used only to pick the last feature for extra bottom padding. It is -1 for an empty list,
		// in which case the loop does not run.
		int lastIndex = release.getFeatures().size() - 1;
		for(final Feature feature : release.getFeatures()) {
			LinearLayout parentLayout = new LinearLayout(context);
			parentLayout.setOrientation(LinearLayout.HORIZONTAL);
			parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			TextView childTextView = new TextView(context);
			childTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView bullet = new TextView(context);
			bullet.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			bullet.setText("*");
			bullet.setPadding(getPixels(context, 21),0,0,0);
			parentLayout.addView(bullet);
			StringBuilder origText = new StringBuilder();
			String text = feature.getText();
			if(text.contains("<link>")) {
				// Example: "See <link>here</link> now" with links ["u"] splits into "See
				// <link>here" and " now". The first becomes "See <a href=u>here</a>" and the
				// second " now</a>", so the i-th segment takes the i-th link.
				String[] sep = text.split("</link>");
				for (int i = 0; i < sep.length; i++) {
					// trailing text after the last link has no link of its own
					if (sep[i].contains("<link>")) {
						sep[i] = sep[i].replace("<link>", "<a href=" + (String) feature.getLinks().get(i) + ">");
					}
					origText.append(sep[i]);
					origText.append("</a>");
				}
				childTextView.setLinkTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.whats_new_links_text_color))));
				childTextView.setLinksClickable(true);
				// LinkMovementMethod makes the anchor spans respond to taps.
				childTextView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			else origText = new StringBuilder(text);

			childTextView.setText(Html.fromHtml(origText.toString().trim()), TextView.BufferType.SPANNABLE);
			childTextView.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(context, R.color.whats_new_description_color))));
			childTextView.setTextSize(getDp(context,context.getResources().getDimension(R.dimen.whats_new_child_text_size)));

			childTextView.setSingleLine(false);
			// The feature equal to the last one gets 17dp of bottom padding; the others get none.
			if (release.getFeatures().get(lastIndex).equals(feature)) {
				childTextView.setPadding(getPixels(context, 21), getPixels(context, 20), getPixels(context, 19),getPixels(context,17));
			}
			else childTextView.setPadding(getPixels(context, 21), getPixels(context, 20), getPixels(context, 19), 0);
			parentLayout.addView(childTextView);

			mainLayout.addView(parentLayout);
		}
		return convertView;
	}

	@Keep
	private int getPixels(Context context, float dipValue) {
		Resources resources = context.getResources();
		// dp to pixels scales by densityDpi / 160 and truncates. Example: 21dp at 480dpi gives
		// 63px.
		float px = dipValue * (resources.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		return (int) px;
	}

	@Keep
	private int getDp(Context context, float pixelValue) {
		Resources resources = context.getResources();
		// The inverse of getPixels, also truncated. Example: 50px at 480dpi gives 16.67, which
		// becomes 16.
		int dp = (int) (pixelValue / (resources.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
		return dp;
	}

	@Keep
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Reporting children as selectable lets the list deliver child clicks to its listener.
		return true;
	}

	@Keep
	private class ResourceViewHolder {
		@Keep
		private TextView listHeader;
		@Keep
		private ImageView groupExpandCollapseIndicator;
		@Keep
		private ConstraintLayout groupConstraintLayout;
	}
}
