/*
 * Shows the user's bookshelf in a grid and keeps it in step with a server. On each resume it
 * either reads stored books from BookRepository or, when the "isRecommend" preference is false,
 * requests a ranking through BookRequests.loadRank; loadBookInfos turns a list of titles into
 * searched, filtered and saved books. showBooks refills the list the adapter displays and, on its
 * first call, starts loadBookDetails to refresh book metadata. Edit mode, driven by editMode and
 * updateEditViews, lets the user check books and remove them through showDeleteDialog and
 * deleteBooks. Most async work is handed to helper observer and listener classes that receive this
 * fragment.
 */
package com.dortara.shuhuang.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.BookRequests;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.ui.adapter.BookSelfAdapter;
import com.dortara.shuhuang.ui.activity.SearchActivity;
import com.dortara.shuhuang.ui.dialog.ToastDialog;
import com.dortara.shuhuang.utils.ConnectionUtils;
import com.dortara.shuhuang.utils.PreferenceUtils;
import com.dortara.shuhuang.utils.ToastUtils;
import com.dortara.shuhuang.utils.UrlUtils;
import com.dortara.shuhuang.widgets.page.PageEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BookSelfFragment extends BaseFragment implements View.OnClickListener {

    private ImageView searchIcon;
    private GridView gridView;
    private ImageView deleteIcon;
    private TextView cancelText;
    private ImageView noDataIcon;
    private ImageView noNetIcon;
    BookSelfAdapter bookAdapter;
    /**
     * Created once in onCreateView; later code only changes its text and cancel setting and shows
     * or dismisses it.
     */
    ToastDialog loadingDialog;
    /**
     * The adapter was given this same list instance, so showBooks refills it in place instead of
     * replacing it.
     */
    List<CollBookBean> books = new ArrayList<>();
    ArrayList<Boolean> checkedList = new ArrayList<>();
    private boolean isRecommend = false;
    boolean editMode;
    /**
     * Lets showBooks start the metadata refresh only on its first call for this fragment instance.
     */
    private boolean firstLoad = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_book_self, null);
        loadingDialog = new ToastDialog(getActivity());
        searchIcon = view.findViewById(R.id.iv_search);
        gridView = view.findViewById(R.id.gridView);
        noDataIcon = view.findViewById(R.id.iv_no_data);
        noNetIcon = view.findViewById(R.id.iv_no_net);
        cancelText = view.findViewById(R.id.tv_cancle);
        deleteIcon = view.findViewById(R.id.iv_delete);
        bookAdapter = new BookSelfAdapter(getActivity(), books);
        bookAdapter.setCallback(this);
        gridView.setAdapter(bookAdapter);
        gridView.setOnItemClickListener(new BookSelfItemClickListener(this));
        gridView.setOnItemLongClickListener(new BookSelfItemLongClickListener(this));
        searchIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        return view;
    }

    final void updateEditViews() {
        if (editMode) {
            searchIcon.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            searchIcon.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.GONE);
        }
    }

    public ArrayList<Boolean> getCheckedList() {
        return checkedList;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Clears all checks before leaving edit mode, so the next edit session starts with nothing
     * selected.
     */
    public void exitEditMode() {
        checkedList.clear();
        editMode = false;
        updateEditViews();
        bookAdapter.setEditMode(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment always ends edit mode, so the fragment is in normal mode when it is
        // shown again.
        if (hidden) {
            exitEditMode();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_cancle:
                exitEditMode();
                break;
            case R.id.iv_delete:
                // The confirm dialog opens only when at least one entry in checkedList is true;
                // otherwise the user is asked to pick books first.
                if (checkedList.contains(true))
                    showDeleteDialog();
                else
                    ToastUtils.show("请选择删除的书籍");
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag defaults to false, so the network ranking path is taken until it is set; when
        // it is true, books come from local storage and no network call is made.
        isRecommend = PreferenceUtils.getPreferences().getBoolean("isRecommend",false);
        if (isRecommend) {
            List<CollBookBean> books = BookRepository.getInstance().loadAllCollBooks();
            showBooks(books);
        } else {
            loadingDialog.setMessage("加载中...").setCancelOnTouchOutside(true);
            loadingDialog.show();
            // Without a connection, the dialog shown just above is dismissed again and the
            // no-network icon appears; nothing is loaded.
            if (ConnectionUtils.isNetworkConnected()) {
                loadBooksFromNetwork();
            } else {
                noNetIcon.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }
        }
    }

    private void loadBooksFromNetwork() {
        BookRequests.loadRank(new ApiObserver(new RecommendCallback(this)));
    }

    final void loadBookInfos(List<String> recommendBooks) {
        List<Observable<CollBookBean>> observables = new ArrayList<>();
        for (int i = 0; i < recommendBooks.size(); i++) {
            final String title = recommendBooks.get(i);
            // Each title becomes a deferred search that runs only when zip subscribes to it.
            observables.add(Observable.create(new BookSearchSubscriber(this, title)));
        }

        // zip combines the first value from every search into one result and fails as soon as any
        // search fails; with no titles it completes without emitting. Saving in doOnNext runs on
        // the io thread before the result reaches RecommendObserver on the main thread.
        Observable.zip(observables,
                new ValidBookFilterFunction(this))
                .doOnNext(new SaveBooksConsumer(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommendObserver(this));
    }

    /**
     * The cover is stored as image.
     */
    public CollBookBean createBook(String id, String book, String author, String intro, String source, String cover, String status, String category, String update,int last_chapter_id, String last_chapter_name) {
        CollBookBean bean = new CollBookBean();
        bean.setId(id);
        bean.setBook(book);
        bean.setAuthor(author);
        bean.setIntro(intro);
        bean.setSource(source);
        bean.setImage(cover);
        bean.setStatus(status);
        bean.setCategory(category);
        bean.setUpdate(update);
        bean.setLast_chapter_id(last_chapter_id);
        bean.setLast_chapter_name(last_chapter_name);
        return bean;
    }


    /**
     * 从网络获取书籍更新信息
     */
    private void fetchBookUpdates(List<CollBookBean> list) throws JSONException {

        List<Observable<ResponseBody>> observables = new ArrayList<>(list.size());
        for (final CollBookBean book : list) {
            // Each request body is a JSON object holding the book's id under "row".
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("row", book.getId());
            final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Observable<ResponseBody> observable = ApiClient.getInstance().getBookApi().getBookMetaInfo(body);
            observables.add(observable);
        }

        final Iterator<CollBookBean> iterator = list.iterator();
        // concat runs the requests one after another in list order, so advancing the iterator over
        // the same list once per response pairs each response with its book.
        Observable.concat(observables).subscribe(new ChapterListObserver(this, iterator));
    }

    public void showBooks(List<CollBookBean> books) {
        // Copies into the field list rather than assigning it, because the adapter was given this
        // instance; the caller's list is left untouched.
        this.books.clear();
        this.books.addAll(books);
        bookAdapter.notifyDataSetChanged();
        if (firstLoad){
            firstLoad = false;
            try {
                // Passes the field list itself; loadBookDetails works on its own copy, so a later
                // refill does not disturb the pending requests.
                loadBookDetails(this.books);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        complete();
    }

    public void loadBookDetails(List<CollBookBean> col) throws JSONException{
        // Null or empty input starts no requests.
        if (col == null || col.isEmpty()) {
            return;
        }
        List<CollBookBean> books = new ArrayList<>(col);
        final List<Observable<CollBookBean>> observables = new ArrayList<>(books.size());
        final Iterator<CollBookBean> iterator = books.iterator();

        while (iterator.hasNext()) {
            final CollBookBean book = iterator.next();
            // Pinned books are dropped from the copy and not requested, so the merge function
            // receives only the books that were fetched, in the same order as observables.
            if (book.getPinned()) {
                iterator.remove();
                continue;
            }
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("row", book.getId());
            final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // Each response is mapped into an update for the book captured in this iteration.
            Observable<CollBookBean> observable = ApiClient.getInstance().getBookApi().getBookMetaInfo(body)
                    .map(new BookUpdateMapper(this,
                            book));
            observables.add(observable);
        }

        // zip waits for every request and fails if any one fails; if every book was pinned, the
        // list is empty and BookSelfRefreshObserver receives no value.
        Observable.zip(observables, new BookSelfMergeFunction(this, books))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookSelfRefreshObserver(this));
    }

    public void complete() {
        if (books.size() > 0) {
            noDataIcon.setVisibility(View.GONE);
        } else {
            noDataIcon.setVisibility(View.VISIBLE);
        }
    }

    private void showDeleteDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_book, null);
        TextView textCancle = view.findViewById(R.id.tv_cancle);
        TextView textConfirm = view.findViewById(R.id.tv_confirm);
        final Dialog dialog = new Dialog(getActivity(), R.style.NoFrameNoDim_Dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width is fixed at 265dp, converted to pixels for this screen.
        lp.width = UrlUtils.dp2px(getActivity(), 265.0F);
        dialogWindow.setAttributes(lp);
        dialog.show();
        // Listeners are attached after show(), and both receive the dialog instance.
        textCancle.setOnClickListener(new DismissDialogClickListener(this, dialog));
        textConfirm.setOnClickListener(new DeleteSelectedClickListener(this, dialog));
    }

    final void deleteBooks(final List<CollBookBean> deletedBooks) {
        // These settings stay on the shared loadingDialog until onResume resets them before it
        // shows the same dialog.
        loadingDialog.setMessage("正在删除，请稍等...");
        loadingDialog.setCancelOnTouchOutside(false);
        loadingDialog.show();
        final List<Observable<PageEvent>> observables = new ArrayList<>(deletedBooks.size());
        for (int i = 0; i < deletedBooks.size(); ++i) {
            final CollBookBean book = deletedBooks.get(i);
            // Each book gets its own deferred delete, which runs only on subscription.
            final Observable<PageEvent> observable = Observable
                    .create(new CollBookDeleteSubscriber(this, book));
            observables.add(observable);
        }
        // concat deletes the books strictly one at a time in list order on the io thread, and an
        // error in one delete stops the rest; DeleteBooksObserver then runs on the main thread
        // with the full list.
        Observable.concat(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteBooksObserver(this, deletedBooks));
    }

}
