/*
 * Connects ActorNameListFragment's @Bind fields and its retry button to the views of an inflated
 * layout. bind looks up each view by id through the ButterKnife Finder, casts it to the field's
 * type and assigns it, then attaches a click handler to btn_retry. unbind clears the same five
 * fields.
 */
package com.RenraTo.HindiSongsLyrics.Fragment.Profile;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Utility.index.IndexLayout;

public class ActorNameListFragment$$ViewBinder<T extends ActorNameListFragment>
implements ButterKnife.ViewBinder<T>
{

	  public void bind( final butterknife.ButterKnife.Finder finder,   final T target,  Object source)
	  {
	    // findRequiredView throws when the id is missing from source, and the quoted description
	    // names the field in that error; castView reports a view of the wrong type the same way.
	    target.swipeRefreshLayout = finder.<SwipeRefreshLayout> castView(
	      (View)finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'"),
	      R.id.swipe_refresh,
	      "field 'swipeRefreshLayout'"
	      );

	    target.frameLayout = finder.<FrameLayout> castView(
	      (View)finder.findRequiredView(source, R.id.frameLayout_name_list_fragment, "field 'frameLayout'"),
	      R.id.frameLayout_name_list_fragment,
	      "field 'frameLayout'"
	      );

	    target.recyclerView = finder.<RecyclerView> castView(
	      (View)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"),
	      R.id.recycler_view,
	      "field 'recyclerView'"
	      );

	    target.indexLayoutManager = finder.<IndexLayout> castView(
	      (View)finder.findRequiredView(source, R.id.index_layout, "field 'indexLayoutManager'"),
	      R.id.index_layout,
	      "field 'indexLayoutManager'"
	      );

	    target.ll_no_data = finder.<LinearLayout> castView(
	      (View)finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'"),
	      R.id.ll_no_data,
	      "field 'll_no_data'"
	      );

	    ((View)finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'"))
	      .setOnClickListener(
	        new DebouncingOnClickListener()
	        {
	          // DebouncingOnClickListener passes clicks to doClick while filtering repeats that
	          // come in quick succession.
	          public void doClick(View p0)
	          {
	            target.SetRetry();
	          }
	        });
	  }

	  /**
	   * Only the bound fields are nulled; the click listener set on btn_retry stays on that view.
	   */
	  public void unbind(T target)
	  {
	    target.swipeRefreshLayout = null;
	    target.frameLayout = null;
	    target.recyclerView = null;
	    target.indexLayoutManager = null;
	    target.ll_no_data = null;
	  }

	}
