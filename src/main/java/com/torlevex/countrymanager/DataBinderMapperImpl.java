/*
 * Supplies Android data-binding objects for four country-selection layouts. getDataBinder turns a
 * layout resource id into a local index from 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the view's tag against the "layout/<name>_0" string for that layout and builds the
 * matching binding class. getLayoutId goes the other way, from such a tag to the resource id,
 * through LayoutIdMap. collectDependencies adds the base-adapters mapper, and BrNameMap names
 * binding id 0 as "_all".
 */
package com.torlevex.countrymanager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import app.base.common.shared.support.dialogs.ChangeCountryFlatViewBinding;
import app.base.common.shared.support.dialogs.ChangeCountryItemBinding;
import app.base.common.shared.support.dialogs.ChangeCountryLayoutBinding;
import com.qtr.hardeesburger.fastfood.R;
import app.base.common.shared.support.dialogs.NonServiceableCountryBinding;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, so local indexes start at 1 and 0 means the
   * layout is not one of these four.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adpter_change_country_item, 1);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_change_country, 2);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_change_country_flat_view, 3);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_change_country_non_servicable_country, 4);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id that is not in the lookup gives 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every handled layout needs its root view tagged; a missing tag raises an error instead of
      // giving a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.layout_change_country maps to 2, so the tag must equal
      // "layout/layout_change_country_0"; any other tag throws IllegalArgumentException naming the
      // tag received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/adpter_change_country_item_0".equals(tag)) {
            return new ChangeCountryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adpter_change_country_item is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/layout_change_country_0".equals(tag)) {
            return new ChangeCountryLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_change_country is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/layout_change_country_flat_view_0".equals(tag)) {
            return new ChangeCountryFlatViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_change_country_flat_view is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/layout_change_country_non_servicable_country_0".equals(tag)) {
            return new NonServiceableCountryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_change_country_non_servicable_country is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This multi-view variant never builds a binding: it returns null in all cases, after
    // rejecting a null tag on the first view of a known layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, its only entry.
    String tmpBrName = BrNameMap.names.get(localId);
    return tmpBrName;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0; the keys are the same tag strings that getDataBinder
    // checks.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.idsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class BrNameMap {
    public static final SparseArray<String> names = new SparseArray<String>(1);
    static {
      BrNameMap.names.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(4);
    static {
      LayoutIdMap.idsByName.put("layout/adpter_change_country_item_0", R.layout.adpter_change_country_item);
      LayoutIdMap.idsByName.put("layout/layout_change_country_0", R.layout.layout_change_country);
      LayoutIdMap.idsByName.put("layout/layout_change_country_flat_view_0", R.layout.layout_change_country_flat_view);
      LayoutIdMap.idsByName.put("layout/layout_change_country_non_servicable_country_0", R.layout.layout_change_country_non_servicable_country);
    }
  }
}
