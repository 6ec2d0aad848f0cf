/*
 * Shows a list of promoted apps, read from a local database or fetched page by page through
 * AppLinksTask. More than five apps appear as a scrolling grid, and one to five appear in one of
 * five fixed card layouts inflated into a ViewStub. onCreate binds views, initViews builds helpers
 * and asks for storage permission, and loadApps picks either the cached list or a network fetch.
 * Results come back through onResult or onError, which share apps, loadedCount and reachedEnd with
 * the scroll and refresh listeners; request type 1 replaces the list and the stored rows, and type
 * 2 appends the next page. Card icons come from a file in the share directory when it exists and
 * storage is granted, otherwise from IMAGE_BASE_URL, and a missing card icon is also saved to that
 * directory.
 */
package com.RenraTo.Aashiqui2.Activity;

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

import com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter.MoreAppRvAdapter;
import com.RenraTo.Aashiqui2.GetterSetter.AppItem;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Utility.grid.GridColumnCalculator;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.AppLinksTask;
import com.RenraTo.BahubaliTheBeginning.R;
import com.b.a.c_2;
import com.b.a.g.a.f;
import com.b.a.g.b.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppActivity extends BaseActivity implements AppLinksTask.AppListListener {

    /**
     * Current app list read by showApps, the card bindings and OnCardClick; onResult type 1
     * replaces it with a new list, and type 2 appends to it.
     */
    ArrayList<AppItem> apps;
    /**
     * Offset sent to AppLinksTask as the start of the next page. It equals the cached list's size
     * after loadApps, resets to 0 on refresh and grows by one per parsed item. Example: 12 cached
     * apps followed by an appended page of 8 give a next request offset of 20.
     */
    int loadedCount = 0;
    /**
     * Request code shared by the permission request and the settings screen opened from the
     * rationale dialog, and matched in both result callbacks.
     */
    private int storagePermissionRequest = 123;
    MoreAppRvAdapter adapter;
    MiscUtils helper;
    MovieDatabase dbHelper;
    JSONArray jsonArray;
    JSONObject jsonObject;
    SwipeRefreshLayout moreAppRefresh;
    ProgressDialog progressDialog;

    /**
     * Blocks page requests from the scroll listener. loadMoreApps sets it before starting a task,
     * every result or error clears it, and an empty page sets it again so paging stops.
     */
    boolean reachedEnd = false;
    /**
     * Decides whether an existing icon file is used for a card. It starts from helper's check in
     * initViews and is later set true only by the permission and settings callbacks.
     */
    Boolean storageGranted = false;
    /**
     * Fixed list positions 0 to 4 for cards 1 to 5, used by the card bindings and OnCardClick.
     */
    int firstIndex = 0, secondIndex = 1, thirdIndex = 2, fourthIndex = 3, fifthIndex = 4;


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

    @Bind(R.id.view_stub)
    ViewStub viewStub;
    /**
     * View inflated from viewStub, captured by the inflate listener; it is null while the stub
     * itself sits in the layout.
     */
    View cardLayout;


    /**
     * Must run after ButterKnife.bind because it uses the bound views, and before loadApps, which
     * needs helper, dbHelper and progressDialog. storageGranted is read before the permission
     * request, so a first-time grant reaches this field only through onRequestPermissionsResult.
     */
    private void initViews() {
        tv_header_name.setText(getResources().getString(R.string.more_app));
        iv_search.setVisibility(View.GONE);
        helper = new MiscUtils(MoreAppActivity.this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        dbHelper = new MovieDatabase(this);
        storageGranted = helper.hasStoragePermission(this);
        // Keeping the inflated view lets showApps later remove it and put the stub back in its
        // place.
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                cardLayout = inflated;
            }
        });
        MiscUtils.requestStoragePermission(this, storagePermissionRequest);
    }

    /**
     * Cached rows win over the network: a non-empty database list is shown at once, with
     * loadedCount set to its size so the next page starts after it. An empty database starts a
     * type-1 fetch at offset 0 behind the progress dialog, or shows a toast when offline. The
     * refresh listener is attached in every case.
     */
    private void loadApps() {
        apps = dbHelper.getAllApps();
        if (apps.size() > 0) {
            loadedCount = apps.size();
            showApps();
        } else {
            if (helper.isNetworkAvailable()) {
                progressDialog.show();
                AppLinksTask appLinksTask = new AppLinksTask(getPackageName(), String.valueOf(AppConstants.APP_LIST_TYPE_ID), String.valueOf(loadedCount), 1);
                appLinksTask.listener = MoreAppActivity.this;
                appLinksTask.execute();
            } else {
                helper.showShortToast(getResources().getString(R.string.no_internet));
            }
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh resets the offset and requests type 1, which replaces the list
                // and the stored rows. Offline, the spinner is stopped here because no callback
                // will stop it.
                if (helper.isNetworkAvailable()) {
                    loadedCount = 0;
                    AppLinksTask appLinksTask = new AppLinksTask(getPackageName(), String.valueOf(AppConstants.APP_LIST_TYPE_ID), String.valueOf(loadedCount), 1);
                    appLinksTask.listener = MoreAppActivity.this;
                    appLinksTask.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Starts a type-2 (append) request from the current offset. reachedEnd is set before execute
     * so further scroll events don't start a second task while this one runs. Offline, nothing
     * happens and reachedEnd stays false, so the next scroll tries again.
     */
    private void loadMoreApps() {
        if (helper.isNetworkAvailable()) {
            progressDialog.show();
            reachedEnd = true;
            AppLinksTask appLinksTask = new AppLinksTask(getPackageName(), String.valueOf(AppConstants.APP_LIST_TYPE_ID), String.valueOf(loadedCount), 2);
            appLinksTask.listener = MoreAppActivity.this;
            appLinksTask.execute();
        }
    }

    @OnClick(R.id.iv_back_home)
    public void setHomeBack() {
        onBackPressed();
    }

    /**
     * More than five apps use the paged grid, and one to five use the matching card layout. Zero
     * hides the grid and matches no case, so nothing is shown. Example: 3 apps inflate
     * more_app_three, and bindThirdCard fills cards 1, 2 and 3 through its chain of calls.
     */
    private void showApps() {
        if (apps.size() > 5) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            GridColumnCalculator gridCalculator = new GridColumnCalculator();
            gridCalculator.setDisplayMetrics(displayMetrics);
            // The column count comes from the calculator given the screen's display metrics.
            int numberOfCols = gridCalculator.getColumnCount(this);
            final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), numberOfCols);
            recyclerView.setLayoutManager(layoutManager);
            // A new adapter is built on each call, so onResult type 2 checks that this adapter is
            // still the attached one before notifying it.
            adapter = new MoreAppRvAdapter(this, apps, storageGranted);
            recyclerView.setAdapter(adapter);
            // showApps runs again after refreshes and permission changes. Clearing first keeps a
            // single listener; without it each call would add another, and one scroll could start
            // several page requests.
            recyclerView.clearOnScrollListeners();
            recyclerView.a(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstItem, totalItem, lastItem;
                    // These three layout-manager values feed the paging test below, which fires
                    // only while reachedEnd is false and lastItem is not negative.
                    firstItem = layoutManager.v();
                    totalItem = layoutManager.F();
                    lastItem = layoutManager.l();
                    // request the next page once the end of the list is visible
                    if (firstItem + lastItem >= totalItem && lastItem >= 0 && !reachedEnd) {
                        loadMoreApps();
                    }
                }
            });
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            // A layout inflated by an earlier call is swapped back for the stub, so the layout
            // matching the current count is inflated below.
            if (cardLayout != null) {
                ViewGroup parent = (ViewGroup) cardLayout.getParent();
                int index = parent.indexOfChild(cardLayout);
                parent.removeView(cardLayout);
                // The stub goes back at the same index with the removed layout's params, so the
                // next inflate lands in the same slot.
                parent.addView(viewStub, index, cardLayout.getLayoutParams());
                cardLayout = null;
            }
            // Errors from inflating or binding, such as an id missing from the chosen layout, are
            // printed and not rethrown.
            try {
                switch (apps.size()) {
                    case 1: {
                        viewStub.setLayoutResource(R.layout.more_app_one);
                        // A ViewStub inflates once and then leaves its parent, so getParent() is
                        // null afterwards. The stub is put back above before a later call
                        // inflates again.
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFirstCard();
                        break;
                    }
                    case 2: {
                        viewStub.setLayoutResource(R.layout.more_app_two);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindSecondCard();
                        break;
                    }
                    case 3: {
                        viewStub.setLayoutResource(R.layout.more_app_three);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindThirdCard();
                        break;
                    }
                    case 4: {
                        viewStub.setLayoutResource(R.layout.more_app_four);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFourthCard();
                        break;
                    }

                    case 5: {
                        viewStub.setLayoutResource(R.layout.more_app_five);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFifthCard();
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fills card 1 and wires the card layout's own refresh view. Every card count reaches this
     * method, because each bind method first calls the one below it. Views are looked up on the
     * whole activity, so the inflated layout must hold swipe_more_app and the card 1 ids.
     */
    private void bindFirstCard() {
        ImageView iv_first = findViewById(R.id.iv_app_image_1);
        TextView tv_first = findViewById(R.id.tv_app_name_1);
        TextView tv_des_first = findViewById(R.id.tv_app_description_1);
        moreAppRefresh = findViewById(R.id.swipe_more_app);
        // Same refresh as the grid's: reset the offset and request type 1; offline, only the
        // spinner stops.
        moreAppRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helper.isNetworkAvailable()) {
                    loadedCount = 0;
                    AppLinksTask appLinksTask = new AppLinksTask(getPackageName(), String.valueOf(AppConstants.APP_LIST_TYPE_ID), String.valueOf(loadedCount), 1);
                    appLinksTask.listener = MoreAppActivity.this;
                    appLinksTask.execute();
                } else {
                    moreAppRefresh.setRefreshing(false);
                }
            }
        });
        tv_first.setText(apps.get(firstIndex).getAppName());
        tv_des_first.setText(apps.get(firstIndex).getDescription());
        // The cached icon is a file in the share directory named by the icon name. If it is found
        // and storage is granted, the chain gets the file. If it is found without permission, the
        // chain gets IMAGE_BASE_URL plus the icon name. If it is not found, the view gets that URL
        // and a second chain fetches it again to save it.
        File appFile = new File(helper.getShareDirectory(), apps.get(firstIndex).getIconName());
        if (appFile.exists()) {
            if (storageGranted) {
                c_2.a(MoreAppActivity.this).a(appFile).a(iv_first);
            } else {
                c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(firstIndex).getIconName()).a(iv_first);
            }
        } else {
            c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(firstIndex).getIconName()).a(iv_first);
            // This second chain ends in the callback below, whose method receives a Bitmap and
            // writes it into the share directory so a later bind finds the file.
            c_2.a(MoreAppActivity.this).g().a(AppConstants.IMAGE_BASE_URL + apps.get(firstIndex).getIconName()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, b_2<? super Bitmap> transition) {
                    // The icon name is read from apps when the callback runs, so it follows
                    // whatever list apps holds at that moment.
                    File file = new File(helper.getShareDirectory(), apps.get(firstIndex).getIconName());
                    try {
                        // Deleting and then creating the file means the PNG below is written into
                        // a fresh file.
                        if (file.exists()) {
                            file.delete();
                        }

                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream ostream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                        ostream.close();
                    } catch (Exception e) {
                        // A failed write is only printed, so the icon stays unsaved and the next
                        // bind takes the not-found branch again.
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Fills card 2 after bindFirstCard has filled card 1 and wired the refresh view; the icon
     * rules match card 1's, applied to list position 1.
     */
    private void bindSecondCard() {
        bindFirstCard();
        ImageView iv_first = findViewById(R.id.iv_app_image_2);
        TextView tv_first = findViewById(R.id.tv_app_name_2);
        TextView tv_des_first = findViewById(R.id.tv_app_description_2);
        tv_first.setText(apps.get(secondIndex).getAppName());
        tv_des_first.setText(apps.get(secondIndex).getDescription());
        File appFile = new File(helper.getShareDirectory(), apps.get(secondIndex).getIconName());
        if (appFile.exists()) {
            if (storageGranted) {
                c_2.a(MoreAppActivity.this).a(appFile).a(iv_first);
            } else {
                c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(secondIndex).getIconName()).a(iv_first);
            }
        } else {
            c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(secondIndex).getIconName()).a(iv_first);
            // Saves the downloaded icon for position 1 the same way as card 1.
            c_2.a(MoreAppActivity.this).g().a(AppConstants.IMAGE_BASE_URL + apps.get(secondIndex).getIconName()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, b_2<? super Bitmap> transition) {
                    File file = new File(helper.getShareDirectory(), apps.get(secondIndex).getIconName());
                    try {
                        if (file.exists()) {
                            file.delete();
                        }

                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream ostream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                        ostream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills card 3 on top of cards 1 and 2, with the same icon handling for position 2.
     */
    private void bindThirdCard() {
        bindSecondCard();
        ImageView iv_first = findViewById(R.id.iv_app_image_3);
        TextView tv_first = findViewById(R.id.tv_app_name_3);
        TextView tv_des_first = findViewById(R.id.tv_app_description_3);
        tv_first.setText(apps.get(thirdIndex).getAppName());
        tv_des_first.setText(apps.get(thirdIndex).getDescription());
        File appFile = new File(helper.getShareDirectory(), apps.get(thirdIndex).getIconName());
        if (appFile.exists()) {
            if (storageGranted) {
                c_2.a(MoreAppActivity.this).a(appFile).a(iv_first);
            } else {
                c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(thirdIndex).getIconName()).a(iv_first);
            }
        } else {
            c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(thirdIndex).getIconName()).a(iv_first);
            c_2.a(MoreAppActivity.this).g().a(AppConstants.IMAGE_BASE_URL + apps.get(thirdIndex).getIconName()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, b_2<? super Bitmap> transition) {
                    File file = new File(helper.getShareDirectory(), apps.get(thirdIndex).getIconName());
                    try {
                        if (file.exists()) {
                            file.delete();
                        }

                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream ostream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                        ostream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills card 4 on top of cards 1 to 3, with the same icon handling for position 3.
     */
    private void bindFourthCard() {
        bindThirdCard();
        ImageView iv_first = findViewById(R.id.iv_app_image_4);
        TextView tv_first = findViewById(R.id.tv_app_name_4);
        TextView tv_des_first = findViewById(R.id.tv_app_description_4);
        tv_first.setText(apps.get(fourthIndex).getAppName());
        tv_des_first.setText(apps.get(fourthIndex).getDescription());
        File appFile = new File(helper.getShareDirectory(), apps.get(fourthIndex).getIconName());
        if (appFile.exists()) {
            if (storageGranted) {
                c_2.a(MoreAppActivity.this).a(appFile).a(iv_first);
            } else {
                c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(fourthIndex).getIconName()).a(iv_first);
            }
        } else {
            c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(fourthIndex).getIconName()).a(iv_first);
            c_2.a(MoreAppActivity.this).g().a(AppConstants.IMAGE_BASE_URL + apps.get(fourthIndex).getIconName()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, b_2<? super Bitmap> transition) {
                    File file = new File(helper.getShareDirectory(), apps.get(fourthIndex).getIconName());
                    try {
                        if (file.exists()) {
                            file.delete();
                        }

                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream ostream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                        ostream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills card 5 on top of cards 1 to 4, so a five-card layout needs all five sets of ids; the
     * icon handling is the same, for position 4.
     */
    private void bindFifthCard() {
        bindFourthCard();
        ImageView iv_first = findViewById(R.id.iv_app_image_5);
        TextView tv_first = findViewById(R.id.tv_app_name_5);
        TextView tv_des_first = findViewById(R.id.tv_app_description_5);
        tv_first.setText(apps.get(fifthIndex).getAppName());
        tv_des_first.setText(apps.get(fifthIndex).getDescription());
        File appFile = new File(helper.getShareDirectory(), apps.get(fifthIndex).getIconName());
        if (appFile.exists()) {
            if (storageGranted) {
                c_2.a(MoreAppActivity.this).a(appFile).a(iv_first);
            } else {
                c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(fifthIndex).getIconName()).a(iv_first);
            }
        } else {
            c_2.a(MoreAppActivity.this).a(AppConstants.IMAGE_BASE_URL + apps.get(fifthIndex).getIconName()).a(iv_first);
            c_2.a(MoreAppActivity.this).g().a(AppConstants.IMAGE_BASE_URL + apps.get(fifthIndex).getIconName()).a(new f<Bitmap>() {
                @Override
                public void a(Bitmap resource, b_2<? super Bitmap> transition) {
                    File file = new File(helper.getShareDirectory(), apps.get(fifthIndex).getIconName());
                    try {
                        if (file.exists()) {
                            file.delete();
                        }

                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream ostream = new FileOutputStream(file);
                        resource.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                        ostream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Maps the clicked card id to its list position and opens the rate_us_link string followed by
     * that app's package with ACTION_VIEW. Any exception, such as no app being able to handle the
     * link, is printed. An id other than the five cards does nothing.
     */
    public void OnCardClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.card_1: {
                    String packageName = getString(R.string.rate_us_link) + apps.get(firstIndex).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
                    break;
                }
                case R.id.card_2: {
                    String packageName = getString(R.string.rate_us_link) + apps.get(secondIndex).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
                    break;
                }
                case R.id.card_3: {
                    String packageName = getString(R.string.rate_us_link) + apps.get(thirdIndex).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
                    break;
                }
                case R.id.card_4: {
                    String packageName = getString(R.string.rate_us_link) + apps.get(fourthIndex).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
                    break;
                }
                case R.id.card_5: {
                    String packageName = getString(R.string.rate_us_link) + apps.get(fifthIndex).getAppPackage();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the loading state the same way onResult does, so a failed page request no longer
     * blocks paging. It then reports the error through helper with the request info.
     */
    @Override
    public void onError(String error, int requestType, RequestInfo requestInfo) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        reachedEnd = false;
        swipeRefreshLayout.setRefreshing(false);
        // moreAppRefresh stays null until a card layout has been bound.
        if (moreAppRefresh != null) {
            moreAppRefresh.setRefreshing(false);
        }
        helper.sendErrorReport(error, "OnErrorFind", requestInfo);
    }

    /**
     * Each result first clears the dialog, the spinners and reachedEnd. requestType then selects
     * replace (1) or append (2), matching the last argument given to AppLinksTask.
     */
    @Override
    public void onResult(String result, int requestType, RequestInfo requestInfo) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        reachedEnd = false;
        swipeRefreshLayout.setRefreshing(false);
        if (moreAppRefresh != null) {
            moreAppRefresh.setRefreshing(false);
        }
        switch (requestType) {
            case 1: {
                try {
                    // Only the exact text "[]" followed by a newline counts as an empty page. It
                    // sets reachedEnd and leaves the list, the database and the icons untouched.
                    if (result.equals("[]\n")) {
                        reachedEnd = true;
                    } else {
                        jsonArray = new JSONArray(result);
                        apps = new ArrayList<>();
                        apps.clear();
                        // The stored rows and saved icons belong to the old list, so both are
                        // cleared before the new rows go in. Type-1 requests start with
                        // loadedCount at 0, so it ends equal to the new list's size.
                        dbHelper.clearApps();
                        helper.clearShareDirectory();

                        for (int index = 0; index < jsonArray.length(); index++) {
                            jsonObject = jsonArray.getJSONObject(index);

                            // Fields use optInt and optString, so a missing key gives 0 or an
                            // empty string instead of failing. Each item is both inserted into the
                            // database and added to apps.
                            if (null != jsonObject) {
                                AppItem appItem = new AppItem();

                                appItem.appId = jsonObject.optInt("Assignapp_ID");
                                appItem.assignedAppPackage = jsonObject.optString("Assignapp_Package");
                                appItem.appName = jsonObject.optString("App_Name");
                                appItem.appPackage = jsonObject.optString("App_Package");
                                appItem.appLink = jsonObject.optString("App_Link");
                                appItem.iconName = jsonObject.optString("App_Icon");
                                appItem.priorityId = jsonObject.optString("PriorityID");
                                appItem.description = jsonObject.optString("Description");
                                appItem.entryDate = jsonObject.optString("EntryDate");

                                dbHelper.insertApp(appItem.appId, appItem.assignedAppPackage, appItem.appName,
                                        appItem.appPackage, appItem.appLink, appItem.iconName,
                                        appItem.priorityId, appItem.description, appItem.entryDate);
                                apps.add(appItem);
                                loadedCount++;
                            }
                        }

                        if (apps != null) {
                            showApps();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Parse or insert failures are reported under the same tag for both types.
                    // Items added before the failure remain in apps and the database, but the view
                    // is not refreshed.
                    helper.sendErrorReport(ex.toString(), "OnResultOut", requestInfo);
                }
                break;
            }
            case 2: {
                try {
                    if (result.equals("[]\n")) {
                        reachedEnd = true;
                    } else {
                        jsonArray = new JSONArray(result);

                        for (int index = 0; index < jsonArray.length(); index++) {
                            jsonObject = jsonArray.getJSONObject(index);

                            if (null != jsonObject) {
                                AppItem appItem = new AppItem();

                                appItem.appId = jsonObject.optInt("Assignapp_ID");
                                appItem.assignedAppPackage = jsonObject.optString("Assignapp_Package");
                                appItem.appName = jsonObject.optString("App_Name");
                                appItem.appPackage = jsonObject.optString("App_Package");
                                appItem.appLink = jsonObject.optString("App_Link");
                                appItem.iconName = jsonObject.optString("App_Icon");
                                appItem.priorityId = jsonObject.optString("PriorityID");
                                appItem.description = jsonObject.optString("Description");
                                appItem.entryDate = jsonObject.optString("EntryDate");

                                dbHelper.insertApp(appItem.appId, appItem.assignedAppPackage, appItem.appName,
                                        appItem.appPackage, appItem.appLink, appItem.iconName,
                                        appItem.priorityId, appItem.description, appItem.entryDate);
                                apps.add(appItem);
                                loadedCount++;
                            }
                        }

                        // Appended items are shown by notifying the adapter when it is still
                        // attached; otherwise showApps rebuilds the view from the full list.
                        if (adapter != null && recyclerView.getAdapter() == adapter) {
                            adapter.notifyDataSetChanged();
                        } else {
                            showApps();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    helper.sendErrorReport(ex.toString(), "OnResultOut", requestInfo);
                }
                break;
            }
        }
    }

    /**
     * Order matters: the layout is set before binding, binding comes before initViews because it
     * uses the views, and initViews creates the helpers that loadApps needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        initViews();
        loadApps();
    }

    /**
     * Returning from the settings screen with the storage request code and RESULT_OK marks storage
     * as granted and redraws, so existing icon files are used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == storagePermissionRequest) {
                storageGranted = true;
                showApps();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequest) {
            // A grant redraws only when apps already holds items; with an empty list,
            // storageGranted stays false here.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (apps.size() > 0) {
                    storageGranted = true;
                    showApps();
                }
            } else { // for check never ask again
                // False after a denial means the system won't show the request again, so the
                // dialog offers this app's details screen in Settings instead.
                boolean showRational = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (!showRational) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.permission))
                            .setMessage(getString(R.string.storage_permission))
                            .setCancelable(true)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final Intent i = new Intent();
                                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    i.setData(Uri.fromParts("package", getPackageName(), null));
                                    // Started with the same request code so that onActivityResult
                                    // can recognise the return.
                                    startActivityForResult(i, storagePermissionRequest);
                                    Toast.makeText(MoreAppActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog, and storageGranted stays false.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        }
    }
}
