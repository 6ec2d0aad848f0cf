/*
 * Shows a list of assigned apps, each with a name, description and icon, that are cached in a
 * local database or fetched page by page from a server, and opens a link built from an app's
 * package when its card is tapped. onCreate binds the views, setupViews builds the helpers and
 * asks for storage permission, and loadApps either reads the database or starts an
 * AssignedAppsTask. The task answers through onRequestResult or onRequestError, which parse the
 * JSON into moreApps, store each entry and call showApps. showApps draws a paging grid for more
 * than five apps and otherwise inflates one of five fixed card layouts through the view stub,
 * filling them with the bindCard chain. moreApps, loadedCount and endReached are shared by the
 * loaders, the scroll listener and the task callbacks.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter.MoreAppRvAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.AssignedApp;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.grid.GridColumnCalculator;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.AssignedAppsTask;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppActivity extends BaseActivity implements AssignedAppsTask.AssignedAppsListener {

    // View Binding
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.rv_more_app)
    RecyclerView recyclerView;
    @Bind(R.id.ll_more_app)
    LinearLayout linearLayout;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Refresh layout inside the card layouts, found only by bindCardOne; it is null until a card
     * layout has been bound, which is why both task callbacks check it before stopping its
     * spinner.
     */
    SwipeRefreshLayout swipeMoreApp;
    @Bind(R.id.view_stub)
    ViewStub viewStub;
    /**
     * The view the stub inflated into, captured by the listener set in setupViews; showApps uses
     * it to put the stub back before inflating another card layout, and it is null when no card
     * layout is in place.
     */
    View cardLayout;

    // App Variables.
    int loadedCount = 0;
    /**
     * Set while a next-page request is in flight and after a page comes back empty, so the scroll
     * listener starts no further request; both task callbacks clear it first.
     */
    boolean endReached = false;
    /**
     * Whether icons are read from the app directory; it starts from appUtils and is set to true by
     * the permission callbacks.
     */
    Boolean storageGranted = false;
    /**
     * Request code shared by the runtime permission request and the settings screen opened from
     * the denial dialog, so both answers are matched against the same value.
     */
    private int storagePermissionRequest = 123;

    AppUtils appUtils;
    DatabaseHelper dbHelper;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Apps currently shown; the grid adapter is built on this same list object, which is why a
     * next page can be appended to it and the adapter only notified.
     */
    ArrayList<AssignedApp> moreApps;
    ProgressDialog progressDialog;
    MoreAppRvAdapter adapter;
    /**
     * List positions shown by each card slot: slot one shows position 0, and so on up to slot five
     * at position 4.
     */
    int slotIndexOne = 0;
    int slotIndexTwo = 1;
    int slotIndexThree = 2;
    int slotIndexFour = 3;
    int slotIndexFive = 4;

    /**
     * A method to setup views and initialize the required object.
     */
    private void setupViews() {
        // Must run after ButterKnife.bind, since it uses the bound header, search icon and stub,
        // and before loadApps, which needs appUtils, dbHelper and progressDialog.
        tv_header_name.setText(getResources().getString(R.string.more_app));
        iv_search.setVisibility(View.GONE);
        appUtils = new AppUtils(this);
        // Progress Dialog object to show the loading dialog.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        // The dialog can be dismissed with back while a task is still running; the callbacks only
        // dismiss it if it is still showing.
        progressDialog.setCancelable(true);
        // Database Handler object.
        dbHelper = new DatabaseHelper(this);
        // Only the starting value; the permission callbacks update it when the user grants access
        // later.
        storageGranted = appUtils.hasStoragePermission(MoreAppActivity.this);
        // inflate detaches the stub and returns the new view only to its caller, so this listener
        // keeps a handle on the inflated card layout for later swaps.
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                cardLayout = inflated;
            }
        });
        // The answer to this request arrives in onRequestPermissionsResult with the same request
        // code.
        AppUtils.requestWriteStoragePermissionWithRationale(MoreAppActivity.this, storagePermissionRequest);
    }

    /**
     * A method to load apps list from the database, or from the server if the database is empty.
     */
    private void loadApps() {
        // Fetching data from database.
        moreApps = dbHelper.getAssignedApps();
        // Cached apps are shown without a network call, and loadedCount starts at their count so
        // the next page asks for what follows them; for example, 12 cached apps send an offset of
        // "12".
        if (moreApps.size() > 0) {
            loadedCount = moreApps.size();
            // Binding the data to adapter.
            showApps();
        } else if (appUtils.isNetworkAvailable()) {
            // With an empty database loadedCount is still 0, so the task asks for the first page
            // (mode 1) from offset 0, and the result arrives in onRequestResult.
            progressDialog.show();
            AssignedAppsTask assignedAppsTask = new AssignedAppsTask(getPackageName(), AppConstants.ASSIGNED_APPS_PARAM, String.valueOf(loadedCount), 1);
            assignedAppsTask.listener = this;
            assignedAppsTask.execute();
        } else {
            // With no cache and no network nothing is drawn, and only a toast explains why.
            appUtils.showShortToast(getResources().getString(R.string.no_internet));
        }
        // Pull to refresh on the grid restarts from offset 0 in mode 1, which in onRequestResult
        // clears the stored apps and app directory before writing the fresh list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (appUtils.isNetworkAvailable()) {
                    loadedCount = 0;
                    AssignedAppsTask assignedAppsTask = new AssignedAppsTask(getPackageName(), AppConstants.ASSIGNED_APPS_PARAM, String.valueOf(loadedCount), 1);
                    assignedAppsTask.listener = MoreAppActivity.this;
                    assignedAppsTask.execute();
                } else {
                    // Without a network no callback will come to stop the spinner, so it is
                    // stopped here.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * A method to fetch next page.
     */
    private void loadNextPage() {

        // Mode 2 appends from offset loadedCount. endReached is set before the task starts so that
        // repeated onScrolled calls near the bottom send no duplicate request; without a network
        // nothing happens, and the next scroll tries again.
        if (appUtils.isNetworkAvailable()) {
            progressDialog.show();
            endReached = true;
            AssignedAppsTask assignedAppsTask = new AssignedAppsTask(getPackageName(), AppConstants.ASSIGNED_APPS_PARAM, String.valueOf(loadedCount), 2);
            assignedAppsTask.listener = MoreAppActivity.this;
            assignedAppsTask.execute();
        }
    }

    /**
     * A method to show app list.
     */
    private void showApps() {
        // More than five apps use the paging grid. One to five use the fixed card layouts below,
        // and zero apps hide the grid and inflate nothing.
        if (moreApps.size() > 5) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            GridColumnCalculator gridColumnCalculator = new GridColumnCalculator();
            gridColumnCalculator.setDisplayMetrics(displayMetrics);
            // The column count is worked out by GridColumnCalculator from the display metrics, so
            // it follows the screen size.
            int numOfColumns = gridColumnCalculator.calculateColumns(this);
            final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), numOfColumns);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the current storageGranted, so a permission change only reaches
            // the grid when showApps builds a new adapter.
            adapter = new MoreAppRvAdapter(this, moreApps, storageGranted);
            recyclerView.setAdapter(adapter);
            // showApps can run several times, so old scroll listeners are removed to keep a single
            // paging trigger.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Example: with totalItemCount 20, visibleItemCount 8 and firstVisibleItem 12,
                    // 8 + 12 = 20 reaches the total and the next page loads. A firstVisibleItem
                    // below 0 means nothing is laid out yet.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0) {
                        if (!endReached) {
                            loadNextPage();
                        }
                    }
                }
            });
        } else {
            // The grid is hidden so that the card layout from the stub takes the screen instead.
            swipeRefreshLayout.setVisibility(View.GONE);
            // A layout inflated by an earlier call is swapped back for the stub, so the layout
            // matching the current count is inflated below.
            if (cardLayout != null) {
                ViewGroup parent = (ViewGroup) cardLayout.getParent();
                int index = parent.indexOfChild(cardLayout);
                parent.removeView(cardLayout);
                // The stub goes back at the card layout's index with its layout params, so the
                // next inflation lands in the same place in the parent.
                parent.addView(viewStub, index, cardLayout.getLayoutParams());
                cardLayout = null;
            }
            try {
                // The count picks the layout; for example, 3 apps inflate more_app_three, and
                // bindCardThree fills positions 0, 1 and 2.
                switch (moreApps.size()) {
                    case 1:
                        viewStub.setLayoutResource(R.layout.more_app_one);
                        // inflate() replaces the stub and detaches it; the stub is put back
                        // above before a later showApps inflates again.
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindCardOne();
                        break;
                    case 2:
                        viewStub.setLayoutResource(R.layout.more_app_two);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindCardTwo();
                        break;
                    case 3:
                        viewStub.setLayoutResource(R.layout.more_app_three);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindCardThree();
                        break;
                    case 4:
                        viewStub.setLayoutResource(R.layout.more_app_four);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindCardFour();
                        break;
                    case 5:
                        viewStub.setLayoutResource(R.layout.more_app_five);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindCardFive();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // A missing view or a failed bind is only printed, leaving the screen as far as it
                // got.
                e.printStackTrace();
            }
        }
    }

    /**
     * A method to bind 1st cardview to layout.
     */
    private void bindCardOne() {

        // Views are looked up on the whole activity, so they come from the card layout just
        // inflated; bindCardTwo to bindCardFive all call down to this method, so every card layout
        // is expected to carry the slot-one ids and swipe_more_app.
        ImageView iv_app_image_1 = (ImageView) findViewById(R.id.iv_app_image_1);
        TextView tv_app_name_1 = (TextView) findViewById(R.id.tv_app_name_1);
        TextView tv_app_description_1 = (TextView) findViewById(R.id.tv_app_description_1);
        swipeMoreApp = (SwipeRefreshLayout)findViewById(R.id.swipe_more_app);

        // Refreshing from a card layout works like the grid's refresh: offset 0 and mode 1,
        // replacing the stored list.
        swipeMoreApp.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (appUtils.isNetworkAvailable()){
                    loadedCount = 0;
                    AssignedAppsTask assignedAppsTask = new AssignedAppsTask(getPackageName(),
                            AppConstants.ASSIGNED_APPS_PARAM, String.valueOf(loadedCount), 1);
                    assignedAppsTask.listener = MoreAppActivity.this;
                    assignedAppsTask.execute();
                }else {
                    swipeMoreApp.setRefreshing(false);
                }
            }
        });

        tv_app_name_1.setText(moreApps.get(slotIndexOne).getAppName());
        tv_app_description_1.setText(moreApps.get(slotIndexOne).getDescription());
        // A null file, from a name resolving outside the app directory, takes the download branch
        // below, but its callback then saves nothing.
        File file = getIconFile(moreApps.get(slotIndexOne).getAppIcon());
        if (file != null && file.exists()) {
            // A cached file is only read with storage permission; without it the icon comes from
            // the server even though the file exists.
            if (storageGranted) {
                Glide.with(MoreAppActivity.this).load(file).into(iv_app_image_1);
            } else {
                Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexOne).getAppIcon()).into(iv_app_image_1);
            }
        } else {
            // With no cached copy, one request shows the icon from IMAGE_BASE_URL plus the icon
            // name, and a second fetches the same address as a bitmap to save.
            Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexOne).getAppIcon()).into(iv_app_image_1);
            Glide.with(this).asBitmap().load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexOne).getAppIcon()).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    // The file is resolved again when the download finishes; a null result means
                    // nothing is written.
                    File file = getIconFile(moreApps.get(slotIndexOne).getAppIcon());
                    if (file == null) {
                        return;
                    }
                    try {
                        // Any old file is removed and an empty one created before the stream
                        // writes the PNG into it.
                        if (file.exists())
                            file.delete();
                        if (!file.exists())
                            file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Exception e) {
                        // A failed write, for example without storage access, is only printed; the
                        // icon is already shown by the first request.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A method to bind 2nd cardview to layout.
     */
    private void bindCardTwo() {
        // bindCardOne runs first, so slot one and the card refresh listener are set up, and then
        // slot two is filled from position 1 with the same cache-or-download icon rule.
        bindCardOne();
        ImageView iv_app_image_2 = (ImageView) findViewById(R.id.iv_app_image_2);
        TextView tv_app_name_2 = (TextView) findViewById(R.id.tv_app_name_2);
        TextView tv_app_description_2 = (TextView) findViewById(R.id.tv_app_description_2);
        tv_app_name_2.setText(moreApps.get(slotIndexTwo).getAppName());
        tv_app_description_2.setText(moreApps.get(slotIndexTwo).getDescription());
        File file = getIconFile(moreApps.get(slotIndexTwo).getAppIcon());
        if (file != null && file.exists()) {
            if (storageGranted) {
                Glide.with(MoreAppActivity.this).load(file).into(iv_app_image_2);
            } else {
                Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexTwo).getAppIcon()).into(iv_app_image_2);
            }
        } else {
            Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexTwo).getAppIcon()).into(iv_app_image_2);
            // The icon is saved under the same name, so a later showApps finds it in the cache
            // branch above.
            Glide.with(this).asBitmap().load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexTwo).getAppIcon()).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    File file = getIconFile(moreApps.get(slotIndexTwo).getAppIcon());
                    if (file == null) {
                        return;
                    }
                    try {
                        if (file.exists())
                            file.delete();
                        if (!file.exists())
                            file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A method to bind 3rd cardview to layout.
     */
    private void bindCardThree() {
        // The chain runs bindCardTwo and bindCardOne first, filling positions 0 and 1, before slot
        // three takes position 2.
        bindCardTwo();
        ImageView iv_app_image_3 = (ImageView) findViewById(R.id.iv_app_image_3);
        TextView tv_app_name_3 = (TextView) findViewById(R.id.tv_app_name_3);
        TextView tv_app_description_3 = (TextView) findViewById(R.id.tv_app_description_3);
        tv_app_name_3.setText(moreApps.get(slotIndexThree).getAppName());
        tv_app_description_3.setText(moreApps.get(slotIndexThree).getDescription());
        File file = getIconFile(moreApps.get(slotIndexThree).getAppIcon());
        if (file != null && file.exists()) {
            if (storageGranted) {
                Glide.with(MoreAppActivity.this).load(file).into(iv_app_image_3);
            } else {
                Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexThree).getAppIcon()).into(iv_app_image_3);
            }
        } else {
            // As in the other slots, the first request fills the image, while the bitmap request
            // only feeds the cache file.
            Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexThree).getAppIcon()).into(iv_app_image_3);
            Glide.with(this).asBitmap().load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexThree).getAppIcon()).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    File file = getIconFile(moreApps.get(slotIndexThree).getAppIcon());
                    if (file == null) {
                        return;
                    }
                    try {
                        if (file.exists())
                            file.delete();
                        if (!file.exists())
                            file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A method to bind 4th cardview to layout.
     */
    private void bindCardFour() {
        // For four apps the chain fills positions 0 to 2, and this method fills position 3.
        bindCardThree();
        ImageView iv_app_image_4 = (ImageView) findViewById(R.id.iv_app_image_4);
        TextView tv_app_name_4 = (TextView) findViewById(R.id.tv_app_name_4);
        TextView tv_app_description_4 = (TextView) findViewById(R.id.tv_app_description_4);
        tv_app_name_4.setText(moreApps.get(slotIndexFour).getAppName());
        tv_app_description_4.setText(moreApps.get(slotIndexFour).getDescription());
        File file = getIconFile(moreApps.get(slotIndexFour).getAppIcon());
        if (file != null && file.exists()) {
            if (storageGranted) {
                Glide.with(MoreAppActivity.this).load(file).into(iv_app_image_4);
            } else {
                Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexFour).getAppIcon()).into(iv_app_image_4);
            }
        } else {
            // The icon address is IMAGE_BASE_URL followed by the stored icon name, the same name
            // used for the cache file.
            Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexFour).getAppIcon()).into(iv_app_image_4);
            Glide.with(this).asBitmap().load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexFour).getAppIcon()).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    File file = getIconFile(moreApps.get(slotIndexFour).getAppIcon());
                    if (file == null) {
                        return;
                    }
                    try {
                        if (file.exists())
                            file.delete();
                        if (!file.exists())
                            file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A method to bind 5th cardview to layout.
     */
    private void bindCardFive() {
        // Only used for exactly five apps; after the chain, positions 0 to 4 are all shown, while
        // six or more go to the grid instead.
        bindCardFour();
        ImageView iv_app_image_5 = (ImageView) findViewById(R.id.iv_app_image_5);
        TextView tv_app_name_5 = (TextView) findViewById(R.id.tv_app_name_5);
        TextView tv_app_description_5 = (TextView) findViewById(R.id.tv_app_description_5);
        tv_app_name_5.setText(moreApps.get(slotIndexFive).getAppName());
        tv_app_description_5.setText(moreApps.get(slotIndexFive).getDescription());
        File file = getIconFile(moreApps.get(slotIndexFive).getAppIcon());
        if (file != null && file.exists()) {
            if (storageGranted) {
                Glide.with(MoreAppActivity.this).load(file).into(iv_app_image_5);
            } else {
                Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexFive).getAppIcon()).into(iv_app_image_5);
            }
        } else {
            Glide.with(this).load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexFive).getAppIcon()).into(iv_app_image_5);
            Glide.with(this).asBitmap().load(AppConstants.IMAGE_BASE_URL + moreApps.get(slotIndexFive).getAppIcon()).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    File file = getIconFile(moreApps.get(slotIndexFive).getAppIcon());
                    // Returning here leaves any existing file untouched.
                    if (file == null) {
                        return;
                    }
                    try {
                        if (file.exists())
                            file.delete();
                        if (!file.exists())
                            file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Resolves the icon file inside the app directory, or null if the name points outside of it.
     */
    private File getIconFile(String appIcon) {
        // The base is resolved through "." so its canonical form is the directory itself. A
        // trailing separator is added so that a sibling such as /x/icons2 does not pass as lying
        // inside /x/icons.
        File base = new File(appUtils.getAppDirectory(), ".");
        File file = new File(appUtils.getAppDirectory(), appIcon);
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            // Example: with directory /x/icons, the name a.png resolves to /x/icons/a.png and is
            // returned, while ../a.png resolves to /x/a.png and gives null; an IOException while
            // resolving also gives null.
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A method to open the link of the clicked app.
     *
     * @param v - View get from XML.
     */
    public void OnCardClick(View v) {
        // Each card id maps to a fixed list position, from card_1 at 0 to card_5 at 4, and the
        // link is the rate_us_link string followed by that app's package. A card with no app at
        // its position, or no activity to open the link, raises an exception that is printed and
        // otherwise ignored.
        try {
            switch (v.getId()) {
                case R.id.card_1:
                    final String appNameOne = getString(R.string.rate_us_link) + moreApps.get(0).getAppPackage();
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appNameOne)));
                    break;
                case R.id.card_2:
                    final String appNameTwo = getString(R.string.rate_us_link) + moreApps.get(1).getAppPackage();
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appNameTwo)));
                    break;
                case R.id.card_3:
                    final String appNameThree = getString(R.string.rate_us_link) + moreApps.get(2).getAppPackage();
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appNameThree)));
                    break;
                case R.id.card_4:
                    final String appNameFour = getString(R.string.rate_us_link) + moreApps.get(3).getAppPackage();
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appNameFour)));
                    break;
                case R.id.card_5:
                    final String appNameFive = getString(R.string.rate_us_link) + moreApps.get(4).getAppPackage();
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appNameFive)));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A method to show error when something went wrong.
     */
    @Override
    public void onRequestError(String result, int from, RequestInfo requestInfo) {
        // Stops the dialog and both spinners first, and clears endReached so the next scroll to
        // the bottom can retry the failed page.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        endReached = false;
        swipeRefreshLayout.setRefreshing(false);
        if (swipeMoreApp != null) {
            swipeMoreApp.setRefreshing(false);
        }
        // The failure text and request details are reported through appUtils under the tag
        // OnErrorFind.
        appUtils.sendErrorReport(result, "OnErrorFind", requestInfo);
    }

    /**
     * Handles the apps list of a first page (1) or next page (2) request.
     */
    @Override
    public void onRequestResult(String result, final int from, RequestInfo requestInfo) {
        // Both modes first stop the dialog and spinners and clear endReached, whatever the
        // response holds.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        endReached = false;
        swipeRefreshLayout.setRefreshing(false);
        if (swipeMoreApp != null) {
            swipeMoreApp.setRefreshing(false);
        }
        switch (from) {
            case 1:
                try {

                    // Only the exact text "[]" plus a newline counts as empty; it marks the end of
                    // the list and leaves the current list and database as they are, while any
                    // other text is parsed as a JSON array.
                    if (result.equals("[]\n")) {
                        endReached = true;
                    } else {
                        // Mode 1 replaces everything: a new list, then clearAssignedApps and
                        // clearAppDirectory run before the new entries are written.
                        jsonArray = new JSONArray(result);
                        moreApps = new ArrayList<>();
                        moreApps.clear();
                        dbHelper.clearAssignedApps();
                        appUtils.clearAppDirectory();
                        // Missing keys give optInt's 0 or optString's empty text instead of
                        // failing. Each entry is stored, appended and counted; for example, 20
                        // entries after a refresh leave loadedCount at 20, the next page's offset.
                        for (int index = 0; index < jsonArray.length(); index++) {
                            jsonObject = jsonArray.getJSONObject(index);
                            if (jsonObject != null) {
                                AssignedApp assignedApp = new AssignedApp();
                                assignedApp.assignedAppId = jsonObject.optInt("Assignapp_ID");
                                assignedApp.assignPackage = jsonObject.optString("Assignapp_Package");
                                assignedApp.appName = jsonObject.optString("App_Name");
                                assignedApp.appPackage = jsonObject.optString("App_Package");
                                assignedApp.appLink = jsonObject.optString("App_Link");
                                assignedApp.appIcon = jsonObject.optString("App_Icon");
                                assignedApp.priorityId = jsonObject.optString("PriorityID");
                                assignedApp.description = jsonObject.optString("Description");
                                assignedApp.entryDate = jsonObject.optString("EntryDate");
                                dbHelper.insertAssignedApp(assignedApp.assignedAppId,
                                        assignedApp.assignPackage,
                                        assignedApp.appName,
                                        assignedApp.appPackage,
                                        assignedApp.appLink,
                                        assignedApp.appIcon,
                                        assignedApp.priorityId,
                                        assignedApp.description,
                                        assignedApp.entryDate);
                                moreApps.add(assignedApp);
                                loadedCount = loadedCount + 1;
                            }
                        }
                        if (moreApps != null) {
                            showApps();
                        }
                    }
                } catch (Exception e) {
                    // A malformed body or a database error stops the loop where it fails; entries
                    // stored before that stay, showApps is skipped, and the error is reported
                    // under OnResultOut.
                    e.printStackTrace();
                    appUtils.sendErrorReport(e.toString(), "OnResultOut", requestInfo);
                }
                break;

            case 2:
                try {
                    if (result.equals("[]\n")) {
                        endReached = true;
                    } else {
                        // Mode 2 keeps the existing list and rows and appends the new page after
                        // them, with the same field mapping as mode 1.
                        jsonArray = new JSONArray(result);
                        for (int index = 0; index < jsonArray.length(); index++) {
                            jsonObject = jsonArray.getJSONObject(index);
                            if (jsonObject != null) {
                                AssignedApp assignedApp = new AssignedApp();
                                assignedApp.assignedAppId = jsonObject.optInt("Assignapp_ID");
                                assignedApp.assignPackage = jsonObject.optString("Assignapp_Package");
                                assignedApp.appName = jsonObject.optString("App_Name");
                                assignedApp.appPackage = jsonObject.optString("App_Package");
                                assignedApp.appLink = jsonObject.optString("App_Link");
                                assignedApp.appIcon = jsonObject.optString("App_Icon");
                                assignedApp.priorityId = jsonObject.optString("PriorityID");
                                assignedApp.description = jsonObject.optString("Description");
                                assignedApp.entryDate = jsonObject.optString("EntryDate");
                                dbHelper.insertAssignedApp(assignedApp.assignedAppId,
                                        assignedApp.assignPackage,
                                        assignedApp.appName,
                                        assignedApp.appPackage,
                                        assignedApp.appLink,
                                        assignedApp.appIcon,
                                        assignedApp.priorityId,
                                        assignedApp.description,
                                        assignedApp.entryDate);
                                moreApps.add(assignedApp);
                                loadedCount = loadedCount + 1;
                            }
                        }
                        // The grid adapter already holds moreApps, so it is only notified and
                        // the scroll position stays; otherwise showApps rebuilds the view.
                        if (adapter != null && recyclerView.getAdapter() == adapter) {
                            adapter.notifyDataSetChanged();
                        } else {
                            showApps();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appUtils.sendErrorReport(e.toString(), "OnResultOut", requestInfo);
                }
                break;
        }
    }

    /**
     * A method to set result to storage permission request.
     *
     * @param requestCode Request code.
     * @param resultCode  Result code.
     * @param data        Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the settings screen opened by the denial dialog: RESULT_OK marks
        // storage as granted and redraws so icons can use the cache.
        if (resultCode == Activity.RESULT_OK && requestCode == storagePermissionRequest) {
            // storage granted
            storageGranted = true;
            showApps();
        }
    }

    /**
     * A method to handle the storage permission result and show an alert if the user denied it permanently.
     *
     * @param requestCode  Permission request code;
     * @param permissions  Permission arrays.
     * @param grantResults Result array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequest) {
            // A grant updates storageGranted and redraws only when apps are already loaded.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (moreApps.size() > 0) {
                    storageGranted = true;
                    showApps();
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getString(R.string.permission))
                        .setMessage(getString(R.string.storage_permission))
                        .setCancelable(true)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // The same request code routes the user's return from settings to
                                // onActivityResult.
                                startActivityForResult(intent, storagePermissionRequest);
                                Toast.makeText(MoreAppActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog, and the permission stays denied.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set first so ButterKnife finds the views, setupViews then
        // builds the helpers, and loadApps uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        setupViews();
        loadApps();
    }

    /**
     * MoreAppActivity$$ViewBinder attaches this method to iv_back_home through a debouncing
     * listener.
     */
    @OnClick(R.id.iv_back_home)
    public void setHomeBack() {
        onBackPressed();
    }
}
