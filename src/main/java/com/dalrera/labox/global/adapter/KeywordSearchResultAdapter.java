/*
 * Fills a list widget with search hits held as Program objects, one text row per entry. The
 * constructor stores the list as given, so getCount and getItem read that list and not the
 * ArrayAdapter's own storage. getView recycles rows through a DetailsHolder tag and picks the
 * folder title or the regular title. It styles that title through Utils.makeSearchTextBold and
 * writes the shown text back into the Program.
 */
package com.dalrera.labox.global.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dalrera.labox.global.search.model.keywordresponse.Program;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class KeywordSearchResultAdapter extends ArrayAdapter
{
    @Keep
    List searchResultAdapterList;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    String mSearchQueryText;
    @Keep
    String mListItemText;
    @Keep
    int layoutResourceId;
    @Keep
    private Context mContext;

    @Keep
    public KeywordSearchResultAdapter(Context context, int layoutResourceId, List searchResultAdapterList, String searchTextFromNanBase,
                                      LayoutInflater layoutInflater)
    {
        // Only the context and layout id reach the superclass, since the rows come from
        // searchResultAdapterList; getCount and getItem must stay overridden for the list to show
        // anything.
        super(context, layoutResourceId);
        this.searchResultAdapterList = searchResultAdapterList;
        mSearchQueryText = searchTextFromNanBase;
        mLayoutInflater = layoutInflater;
        this.layoutResourceId = layoutResourceId;
        mContext = context;
    }

    @Keep
    @Override
    public int getCount()
    {
        return searchResultAdapterList.size();
    }

    @Keep
    @Override
    public Program getItem(int position)
    {
        return (Program) searchResultAdapterList.get(position);
    }

    @Keep
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DetailsHolder holder;
        if (convertView == null)
        {
            // The row is inflated without a parent and tagged with its holder, so recycled rows
            // skip the findViewById lookup.
            convertView = mLayoutInflater.inflate(layoutResourceId, null);
            holder = new DetailsHolder();
            holder.rowElement = convertView.findViewById(R.id.search_result_row);
            convertView.setTag(holder);

        }
        else
        {
            holder = (DetailsHolder) convertView.getTag();
        }
        // getView reads the list directly, and every entry must be a Program or this cast throws
        // ClassCastException.
        Program program = (Program) searchResultAdapterList.get(position);
        if (program != null)
        {
            //set folder title for folder based data
            if (program.isFolder())
            {
                mListItemText = program.getFolderTitle();
            } else
            {
                mListItemText = program.getTitle();
            }
            SpannableStringBuilder displayText = Utils.makeSearchTextBold(mContext, mListItemText, "searchList");
            holder.rowElement.setText(displayText);
            // finalTitle takes the plain string of the styled text, so the spans are dropped and
            // only the characters are kept for later use.
            program.setFinalTitle(displayText.toString());//keep the displayed title for internal use
        } else
        {
            holder.rowElement.setText(mListItemText);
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
