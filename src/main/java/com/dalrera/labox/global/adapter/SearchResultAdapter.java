/*
 * Shows search payloads as rows whose display names have each case-insensitive occurrence of the
 * query set in bold. The constructor copies the given Set into a list, so row order follows the
 * Set's iteration order and later changes to the Set do not reach the adapter. getView recycles
 * rows through a DetailsHolder tag. It finds the start index of each match in one pass, then
 * applies a bold StyleSpan of query length at each of them.
 */
package com.dalrera.labox.global.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dalrera.labox.global.search.model.PayloadEntity;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Keep
public class SearchResultAdapter extends ArrayAdapter
{
    @Keep
    List searchResultAdapterList = null;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    String searchTextFromNanBase;
    @Keep
    int layoutResourceId;

    @Keep
    public SearchResultAdapter(Context context, int layoutResourceId, Set allPayloadObjects, String searchTextFromNanBase, LayoutInflater layoutInflater)
    {
        super(context, layoutResourceId);
        // Positions index into this list, which is built once here; getCount, getItem and getView
        // all read it.
        searchResultAdapterList = new ArrayList(allPayloadObjects);
        this.searchTextFromNanBase = searchTextFromNanBase;
        mLayoutInflater = layoutInflater;
        this.layoutResourceId = layoutResourceId;
    }

    @Keep
    @Override
    public int getCount()
    {
        return searchResultAdapterList.size();
    }

    @Keep
    @Override
    public Object getItem(int position)
    {
        return searchResultAdapterList.get(position);
    }

    @Keep
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        DetailsHolder holder;
        if (convertView == null)
        {
            // Apparently convertView View is new for a view hasn't been yet created we need inflate it
            convertView = mLayoutInflater.inflate(layoutResourceId, null);
            // and finally we set the holder as a tag for the convertView View so
            // next time will be reusing the View we inflated and not creating
            // new View objects for each invocation of getView() method
            holder = new DetailsHolder();
            holder.rowElement = convertView.findViewById(R.id.search_result_row);
            convertView.setTag(holder);

        }
        else
        {
            // otherwise we have a recycled View object so we can use it
            holder = (DetailsHolder) convertView.getTag();

        }

        // Each entry must be a PayloadEntity, and its display name is both the text searched and
        // the text shown.
        String actualText = ((PayloadEntity) searchResultAdapterList.get(position)).getDisplayName();
        SpannableString spannableString;
        // With no query the plain name is shown without spans.
        if (searchTextFromNanBase != null)
        {
            ArrayList<Integer> allSearchKeyIndexInSearchValue = new ArrayList();
            int searchKeySize = searchTextFromNanBase.length();
            int allSearchValuelength = actualText.length();
            //method-1 search key existing more than 1times in search value
            spannableString = new SpannableString(
                    actualText);
            // The loop stops at the name length minus the query length, the last index where a
            // full match can start; if the name is shorter than the query, no index is scanned.
            // The query must be non-empty here, since its first character is read.
            for (int i = 0; i < allSearchValuelength - searchKeySize + 1; i++)
            {
                // A match needs the first characters equal ignoring case, and the rest of the
                // window equal to the rest of the query once spaces are stripped from both, again
                // ignoring case. Example: name "News at Nine", query "ne": index 0 gives 'N' and
                // "e", a match; index 8 gives 'N' and "i", no match; index 10 gives 'n' and "e", a
                // match.
                if (String.valueOf(actualText.charAt(i)).equalsIgnoreCase(String.valueOf(searchTextFromNanBase.charAt(0)))
                        && (actualText.substring(i + 1, i + searchKeySize)
                        .replaceAll(" ", ""))
                        .equalsIgnoreCase(searchTextFromNanBase
                                .substring(1, searchKeySize)
                                .replaceAll(" ", ""))
                        )
                {
                    if (!allSearchKeyIndexInSearchValue
                            .contains(i))
                    {
                        allSearchKeyIndexInSearchValue
                                .add(i);
                    }
                    // Together with the loop's increment this jumps past the matched window, so
                    // matches never overlap; after a match at index 0 with a two-letter query, the
                    // scan resumes at 2.
                    i = i + searchKeySize - 1;
                }
            }
            // Each stored index gets its own bold span from i to i plus the query length; in the
            // example above, these cover 0 to 2 and 10 to 12.
            for (int i = 0; i < allSearchValuelength; i++)
            {
                if (allSearchKeyIndexInSearchValue.contains(i))
                {
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(boldSpan, i, i
                            + searchKeySize, 0);

                }
            }
            holder.rowElement.setText(spannableString);
        }
        else
        {
            holder.rowElement.setText(actualText);
        }

        return convertView;
    }

    @Keep
    static class DetailsHolder
    {
        @Keep
        TextView rowElement;

    }

}
