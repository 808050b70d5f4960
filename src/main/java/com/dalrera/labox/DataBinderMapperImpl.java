/*
 * Turns an inflated view and its layout resource id into the matching generated data-binding class
 * for the fifteen layouts listed here, and answers the reverse lookups the data-binding framework
 * asks for. A layout id is first translated into a small internal code (1 to 15) through
 * INTERNAL_LAYOUT_ID_LOOKUP, and that code selects a switch branch that checks the root view's tag
 * before building a binding. Tag strings are resolved to layout ids by the lazily built
 * InnerLayoutIdLookup table, and binding variable ids to names by InnerBrLookup. Both nested
 * tables and the outer lookup are static and filled once, so all instances share them.
 */
package com.dalrera.labox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Keep;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.databinding.FullInfoActivityBindingImpl;
import com.dalrera.labox.databinding.FullInfoActivityBindingSw533dpImpl;
import com.dalrera.labox.databinding.FullInfoCastingBindingImpl;
import com.dalrera.labox.databinding.FullInfoOthersShowingBindingImpl;
import com.dalrera.labox.databinding.FullInfoPageFragmentBindingImpl;
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBindingImpl;
import com.dalrera.labox.databinding.FullInfoViewButtonsBindingImpl;
import com.dalrera.labox.databinding.FullInfoViewCartdrigeBindingImpl;
import com.dalrera.labox.databinding.FullInfoViewCastingBindingImpl;
import com.dalrera.labox.databinding.FullInfoViewOthersShowingBindingImpl;
import com.dalrera.labox.databinding.FullInfoViewPlayerBindingImpl;
import com.dalrera.labox.databinding.FullInfoViewSynopsisBindingImpl;
import com.dalrera.labox.databinding.FullInfoViewSynopsisLffBindingImpl;
import com.dalrera.labox.databinding.FullInfoViewTitleBindingImpl;
import com.dalrera.labox.databinding.ItemArrowedTextviewBindingImpl;
import com.dalrera.labox.databinding.RailsItemTitleListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.strings.SecondaryStringLookup;
import app.strings.StringDecoderA2;
import app.strings.StringDecoderB2;

@Keep
public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Maps each layout resource id to an internal code from 1 to 15; the capacity of 15 matches
     * the fifteen entries put below, and any id absent from it reads back as 0.
     */
    @Keep
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // Each put fixes the branch a layout takes in getDataBinder; for example,
        // full_info_activity maps to 1, so its views reach case 1. Changing a code here means
        // changing its case label too.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_activity, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_casting, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_others_showing, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_page_fragment, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_player_fragment, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_view_buttons, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_view_cartdrige, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_view_casting, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_view_others_showing, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_view_player, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_view_synopsis, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_view_synopsis_lff, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.full_info_view_title, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.item_arrowed_textview, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.alticeusa.alticeone.prod.R.layout.rails_item_title_list, 15);
    }

    @Keep
    public DataBinderMapperImpl() {
    }

    @Override
    @Keep
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so a layout that is not in the table
        // gives 0 and falls through to the final return null instead of throwing.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root view's tag identifies which layout variant was inflated; a null tag means
            // the view was not produced from a binding layout, so the method throws rather than
            // guessing.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException(SecondaryStringLookup.getSecondString(14));
            }
            // Each case accepts exactly one tag string, or two for case 1, and throws
            // IllegalArgumentException with the actual tag appended when the tag does not match,
            // so a view inflated from a different layout is never bound with the wrong class.
            switch (localizedLayoutId) {
                case 1: {
                    // full_info_activity has two binding classes: one tag yields the default
                    // binding and a second yields the sw533dp variant, mirroring the two keys for
                    // this layout in InnerLayoutIdLookup.
                    if (StringDecoderA2.decodeString(11).equals(tag)) {
                        return new FullInfoActivityBindingImpl(component, view);
                    }
                    if (StringDecoderA2.decodeString(10).equals(tag)) {
                        return new FullInfoActivityBindingSw533dpImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderB2.decodeString(9) + tag);
                }
                case 2: {
                    if (StringDecoderA2.decodeString(12).equals(tag)) {
                        return new FullInfoCastingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderB2.decodeString(10) + tag);
                }
                case 3: {
                    if (StringDecoderA2.decodeString(13).equals(tag)) {
                        return new FullInfoOthersShowingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderB2.decodeString(11) + tag);
                }
                case 4: {
                    if (StringDecoderA2.decodeString(14).equals(tag)) {
                        return new FullInfoPageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderB2.decodeString(12) + tag);
                }
                case 5: {
                    // From case 5 onward the expected tag comes from SecondaryStringLookup
                    // (indices 0 to 10 for cases 5 to 15) and the error prefix from a different
                    // decoder; the index pairs must stay in step with the case numbers.
                    if (SecondaryStringLookup.getSecondString(0).equals(tag)) {
                        return new FullInfoPlayerFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderB2.decodeString(13) + tag);
                }
                case 6: {
                    if (SecondaryStringLookup.getSecondString(1).equals(tag)) {
                        return new FullInfoViewButtonsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderB2.decodeString(14) + tag);
                }
                case 7: {
                    if (SecondaryStringLookup.getSecondString(2).equals(tag)) {
                        return new FullInfoViewCartdrigeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderA2.decodeString(0) + tag);
                }
                case 8: {
                    if (SecondaryStringLookup.getSecondString(3).equals(tag)) {
                        return new FullInfoViewCastingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderA2.decodeString(1) + tag);
                }
                case 9: {
                    if (SecondaryStringLookup.getSecondString(4).equals(tag)) {
                        return new FullInfoViewOthersShowingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderA2.decodeString(2) + tag);
                }
                case 10: {
                    if (SecondaryStringLookup.getSecondString(5).equals(tag)) {
                        return new FullInfoViewPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderA2.decodeString(3) + tag);
                }
                case 11: {
                    if (SecondaryStringLookup.getSecondString(6).equals(tag)) {
                        return new FullInfoViewSynopsisBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderA2.decodeString(4) + tag);
                }
                case 12: {
                    if (SecondaryStringLookup.getSecondString(7).equals(tag)) {
                        return new FullInfoViewSynopsisLffBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderA2.decodeString(5) + tag);
                }
                case 13: {
                    if (SecondaryStringLookup.getSecondString(8).equals(tag)) {
                        return new FullInfoViewTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderA2.decodeString(6) + tag);
                }
                case 14: {
                    if (SecondaryStringLookup.getSecondString(9).equals(tag)) {
                        return new ItemArrowedTextviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderA2.decodeString(7) + tag);
                }
                case 15: {
                    if (SecondaryStringLookup.getSecondString(10).equals(tag)) {
                        return new RailsItemTitleListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoderA2.decodeString(8) + tag);
                }
            }
        }
        // Reached only when the layout id mapped to 0, that is, a layout this mapper does not own;
        // a caller can then try another mapper, such as those returned by collectDependencies.
        return null;
    }
    @Override
    @Keep
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // A null or empty array, or a layout not in the table, yields null before any view is
        // touched, so view[0] below is never read from an empty array.
        if (view == null || view.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
            return null;
        }
        // Only the first root's tag is checked; a missing tag throws the same RuntimeException as
        // the single-view overload.
        final Object tag = view[0].getTag();
        if (tag == null) {
            throw new RuntimeException(SecondaryStringLookup.getSecondString(14));
        }
        // Every layout that passes the tag check still gets null, because no layout here has a
        // binding built from several root views.
        return null;
    }

    /** The layout id of a binding root's tag ("layout/name_0"), or 0 for a layout that is not ours. */
    @Override
    @Keep
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the table lookup is made.
        if (tag == null) {
            return 0;
        }
        // The nested class is initialised on this first access, so the map is built only when a
        // tag lookup is needed; a tag that is not a key gives null, which is turned into 0 rather
        // than unboxed.
        Integer id = (Integer) InnerLayoutIdLookup.sKeys.get(tag);
        return id == null ? 0 : id;
    }

    /** The name of a binding variable id (0 is "_all"), or null. */
    @Override
    @Keep
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an absent key, so any id other than 0 gives null.
        return (String) InnerBrLookup.sKeys.get(localId);
    }

    @Override
    @Keep
    public List collectDependencies() {
        // A new list is built on each call, holding one mapper from the base adapters library so
        // the framework also consults it for bindings this class does not handle.
        ArrayList dataBinderMappers = new ArrayList(1);
        dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dataBinderMappers;
    }

    /**
     * Holder class for the tag-to-layout map; its static block runs on first use of sKeys, not
     * when the outer class loads.
     */
    @Keep
    private static class InnerLayoutIdLookup {
        @Keep
        static final HashMap sKeys = new HashMap(16);

        static {
            // Sixteen keys for fifteen layouts: full_info_activity appears under both its default
            // and its sw533dp folder tag, and both resolve to the same resource id.
            sKeys.put("layout/full_info_activity_0", com.alticeusa.alticeone.prod.R.layout.full_info_activity);
            sKeys.put("layout-sw533dp/full_info_activity_0", com.alticeusa.alticeone.prod.R.layout.full_info_activity);
            sKeys.put("layout/full_info_casting_0", com.alticeusa.alticeone.prod.R.layout.full_info_casting);
            sKeys.put("layout/full_info_others_showing_0", com.alticeusa.alticeone.prod.R.layout.full_info_others_showing);
            sKeys.put("layout/full_info_page_fragment_0", com.alticeusa.alticeone.prod.R.layout.full_info_page_fragment);
            sKeys.put("layout/full_info_player_fragment_0", com.alticeusa.alticeone.prod.R.layout.full_info_player_fragment);
            sKeys.put("layout/full_info_view_buttons_0", com.alticeusa.alticeone.prod.R.layout.full_info_view_buttons);
            sKeys.put("layout/full_info_view_cartdrige_0", com.alticeusa.alticeone.prod.R.layout.full_info_view_cartdrige);
            sKeys.put("layout/full_info_view_casting_0", com.alticeusa.alticeone.prod.R.layout.full_info_view_casting);
            sKeys.put("layout/full_info_view_others_showing_0", com.alticeusa.alticeone.prod.R.layout.full_info_view_others_showing);
            sKeys.put("layout/full_info_view_player_0", com.alticeusa.alticeone.prod.R.layout.full_info_view_player);
            sKeys.put("layout/full_info_view_synopsis_0", com.alticeusa.alticeone.prod.R.layout.full_info_view_synopsis);
            sKeys.put("layout/full_info_view_synopsis_lff_0", com.alticeusa.alticeone.prod.R.layout.full_info_view_synopsis_lff);
            sKeys.put("layout/full_info_view_title_0", com.alticeusa.alticeone.prod.R.layout.full_info_view_title);
            sKeys.put("layout/item_arrowed_textview_0", com.alticeusa.alticeone.prod.R.layout.item_arrowed_textview);
            sKeys.put("layout/rails_item_title_list_0", com.alticeusa.alticeone.prod.R.layout.rails_item_title_list);
        }
    }

    /**
     * Holder for the binding-variable name table, which has a single entry because no layout here
     * declares its own variables.
     */
    @Keep
    private static class InnerBrLookup {
        @Keep
        static final SparseArray sKeys;

        static {
            // sKeys is assigned before the put, and both happen inside the static initializer, so
            // code reading sKeys sees the filled table once the class has finished initialising.
            SparseArray localizedLayoutIdLookup = new SparseArray(1);
            sKeys = localizedLayoutIdLookup;
            localizedLayoutIdLookup.put(0, "_all");
        }
    }

}
