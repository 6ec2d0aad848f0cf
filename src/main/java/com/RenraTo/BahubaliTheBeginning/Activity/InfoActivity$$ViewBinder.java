/*
 * Connects InfoActivity's movie detail views and buttons for ButterKnife. bind finds nineteen
 * views by id, casts each into the matching activity field, and attaches click handlers to the
 * song-list and close buttons. unbind sets those same nineteen fields back to null. Every lookup
 * goes through findRequiredView, so a layout missing any of these ids stops binding with an error
 * naming the field or method in the description string.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.RenraTo.BahubaliTheBeginning.R;

public class InfoActivity$$ViewBinder<T extends InfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can call back into the activity; the Finder
   * decides how ids are resolved against source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view first and then casts it to the field's declared type, so a widget
    // of the wrong type fails at the cast with the same description text.
    view = finder.findRequiredView(source, R.id.tv_movie_name, "field 'tv_movie_name'");
    target.tv_movie_name = finder.castView(view, R.id.tv_movie_name, "field 'tv_movie_name'");
    view = finder.findRequiredView(source, R.id.tv_relese_date, "field 'tv_relese_date'");
    target.tv_relese_date = finder.castView(view, R.id.tv_relese_date, "field 'tv_relese_date'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_director, "field 'tv_director'");
    target.tv_director = finder.castView(view, R.id.tv_director, "field 'tv_director'");
    view = finder.findRequiredView(source, R.id.tv_actors, "field 'tv_actors'");
    target.tv_actors = finder.castView(view, R.id.tv_actors, "field 'tv_actors'");
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tv_language'");
    target.tv_language = finder.castView(view, R.id.tv_language, "field 'tv_language'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tv_country'");
    target.tv_country = finder.castView(view, R.id.tv_country, "field 'tv_country'");
    view = finder.findRequiredView(source, R.id.tv_awards, "field 'tv_awards'");
    target.tv_awards = finder.castView(view, R.id.tv_awards, "field 'tv_awards'");
    view = finder.findRequiredView(source, R.id.tv_writer, "field 'tv_writer'");
    target.tv_writer = finder.castView(view, R.id.tv_writer, "field 'tv_writer'");
    view = finder.findRequiredView(source, R.id.tv_rated, "field 'tv_rated'");
    target.tv_rated = finder.castView(view, R.id.tv_rated, "field 'tv_rated'");
    view = finder.findRequiredView(source, R.id.tv_runtime, "field 'tv_runtime'");
    target.tv_runtime = finder.castView(view, R.id.tv_runtime, "field 'tv_runtime'");
    view = finder.findRequiredView(source, R.id.tv_genre, "field 'tv_genre'");
    target.tv_genre = finder.castView(view, R.id.tv_genre, "field 'tv_genre'");
    view = finder.findRequiredView(source, R.id.tv_metascore, "field 'tv_metascore'");
    target.tv_metascore = finder.castView(view, R.id.tv_metascore, "field 'tv_metascore'");
    view = finder.findRequiredView(source, R.id.tv_imdb_rating, "field 'tv_imdb_rating'");
    target.tv_imdb_rating = finder.castView(view, R.id.tv_imdb_rating, "field 'tv_imdb_rating'");
    view = finder.findRequiredView(source, R.id.tv_imdb_votes, "field 'tv_imdb_votes'");
    target.tv_imdb_votes = finder.castView(view, R.id.tv_imdb_votes, "field 'tv_imdb_votes'");
    // The two IMDb rows and the dialogues button row are bound as containers so InfoActivity can
    // switch their visibility, not only set text.
    view = finder.findRequiredView(source, R.id.ll_imdb_rating, "field 'll_imdb_rating'");
    target.ll_imdb_rating = finder.castView(view, R.id.ll_imdb_rating, "field 'll_imdb_rating'");
    view = finder.findRequiredView(source, R.id.ll_imdb_votes, "field 'll_imdb_votes'");
    target.ll_imdb_votes = finder.castView(view, R.id.ll_imdb_votes, "field 'll_imdb_votes'");
    view = finder.findRequiredView(source, R.id.ll_fab_dialogues, "field 'll_fab_dialogues'");
    target.ll_fab_dialogues = finder.castView(view, R.id.ll_fab_dialogues, "field 'll_fab_dialogues'");
    // No click handler is bound for this button here; InfoActivity attaches its own listener once
    // dialogues are available.
    view = finder.findRequiredView(source, R.id.fab_dialogues, "field 'fab_dialogues'");
    target.fab_dialogues = finder.castView(view, R.id.fab_dialogues, "field 'fab_dialogues'");
    // The song-list button is looked up only for its listener, so no field keeps it and unbind
    // skips it.
    view = finder.findRequiredView(source, R.id.fab_song_list, "method 'setSongActivity'");
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so a double tap starts setSongActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setSongActivity();
      }
    });
    // The close icon follows the same pattern, calling setback to leave the info screen.
    view = finder.findRequiredView(source, R.id.iv_close_info, "method 'setback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setback();
      }
    });
  }

  /**
   * Each line mirrors one field assignment in bind, so a field added there needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.tv_movie_name = null;
    target.tv_relese_date = null;
    target.tv_description = null;
    target.tv_director = null;
    target.tv_actors = null;
    target.tv_language = null;
    target.tv_country = null;
    target.tv_awards = null;
    target.tv_writer = null;
    target.tv_rated = null;
    target.tv_runtime = null;
    target.tv_genre = null;
    target.tv_metascore = null;
    target.tv_imdb_rating = null;
    target.tv_imdb_votes = null;
    target.ll_imdb_rating = null;
    target.ll_imdb_votes = null;
    target.ll_fab_dialogues = null;
    target.fab_dialogues = null;
  }
}
