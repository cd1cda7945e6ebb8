/*
 * Lets the user pick a textbook edition for one subject from a bottom sheet. onBindView loads the
 * editions for subjectId with request 222, shows them as tags and marks the one matching both the
 * given editionId and bookType. Tapping a tag moves that single selection and updates editionId,
 * editionName and bookType. On commit with syncToServer, request 190 saves the choice; on success
 * the cached user's book for the subject is updated and stored, local data is cleared, then
 * ChooseListener is told and the dialog closes. Without syncToServer the listener is told at once.
 * Tapping the top image or the empty space closes the dialog without a choice.
 */
package com.pelbelor.xxxx.aphone.summer.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.widget.flowlayout.FlowLayout;
import com.qiyukf.unicorn.widget.flowlayout.TagAdapter;
import com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.BaseBottomDialogFragment;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.data.LocalDataManager;
import com.pelbelor.xxxx.aphone.entity.BookGradeVolumeEntity;
import com.pelbelor.xxxx.aphone.entity.NewUserBookInfoEntity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;
import com.pelbelor.xxxx.aphone.personal.entity.EditionEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

public class SummerChooseBookDialog extends BaseBottomDialogFragment implements  View.OnClickListener{
    private int subjectId;
    private int editionId;
    /**
     * Stays null until a loaded edition matches editionId and bookType or the user taps a tag, and
     * it is passed to the listener as it stands.
     */
    private String editionName;
    /**
     * gradeId and volume are not given to newInstance. onClick copies them from the user's stored
     * book for this subject just before request 190; if no book matches, they keep their earlier
     * values, which start at 0.
     */
    private int gradeId;
    private int volume;
    private int bookType;


    private TagFlowLayout tagLayout;
    private TextView commitView;
    /**
     * Null until request 222 succeeds and rebuilt on each success; both the tag adapter and the
     * tag click handler index into it by position.
     */
    private List<EditionEntity> editions;
    SummerChooseBookDialog.ChooseListener listener;
    private UserEntity user;

    private ImageView topImage;
    private View emptySpace;
    //选择完课本是否要同步到服务器
    private boolean syncToServer;

    public static SummerChooseBookDialog newInstance(int subjectId, int editionId,int bookType,boolean syncToServer) {
        SummerChooseBookDialog chooseBookDialog = new SummerChooseBookDialog();
        chooseBookDialog.subjectId = subjectId;
        chooseBookDialog.editionId = editionId;
        chooseBookDialog.bookType = bookType;
        chooseBookDialog.syncToServer = syncToServer;
        return chooseBookDialog;
    }

    public void setListener(ChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindView(DialogViewHolder dialog, BaseBottomDialogFragment fragment) {
        topImage = (ImageView) dialog.findViewById(R.id.iv_top);
        topImage.setOnClickListener(this);
        emptySpace = dialog.findViewById(R.id.empty_space);
        emptySpace.setOnClickListener(this);
        tagLayout = (TagFlowLayout) dialog.findViewById(R.id.fl_book);
        commitView = (TextView) dialog.findViewById(R.id.tv_commit);
        commitView.setOnClickListener(this);
        // A failed load is ignored, so no tags are shown.
        executeRequest(RequestFactory.getRequest(222, subjectId), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String message) {}
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult absResult) {
                List<BookGradeVolumeEntity> list = (List<BookGradeVolumeEntity>) absResult.getT();
                editions = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    BookGradeVolumeEntity entity = list.get(i);
                    EditionEntity edition = new EditionEntity();
                    edition.name = entity.edition_name;
                    edition.edition_id = entity.edition_id;
                    edition.book_type = entity.book_type;
                    // Both the edition id and the book type must match. For example, editionId 5
                    // with bookType 1 selects an entry with edition_id 5 and book_type 1, but not
                    // one with book_type 2. If several entries match, each is marked and
                    // editionName keeps the last one.
                    edition.isSelect = editionId == edition.edition_id && bookType==edition.book_type ;
                    if ( edition.isSelect) {
                       editionName = edition.name;
                    }
                    editions.add(edition);
                }
                tagLayout.setAdapter(new TagAdapter<EditionEntity>(editions) {
                    @Override
                    public View getView(FlowLayout parent, int position, EditionEntity edition) {
                        // Each tag is inflated into parent without being attached. A selected
                        // edition is white on green; the others are gray, or a dimmer gray when
                        // canUse is false.
                        TextView bookView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.book_set_r8_item, parent, false);
                        bookView.setCompoundDrawables(null, null, null, null);
                        bookView.setText(edition.name);
                        if (edition.isSelect) {
                            bookView.setTextColor(getResources().getColor(R.color.white));
                            bookView.setBackgroundResource(R.drawable.bg_green_r8);
                        } else {
                            if (edition.canUse) {
                                bookView.setTextColor(getResources().getColor(R.color.text_666666));
                                bookView.setBackgroundResource(R.drawable.bg_gray_r8);
                            } else {
                                bookView.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                                bookView.setBackgroundResource(R.drawable.bg_gray_unuse_r8);
                            }
                        }
                        return bookView;
                    }
                });
            }
        });
        // Clearing every flag before setting the tapped one keeps at most one edition selected.
        // notifyDataChanged makes the layout call getView again so the colors follow, and
        // returning true consumes the tap.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                for (EditionEntity editionEntity : editions) {
                    editionEntity.isSelect = false;
                }
                EditionEntity editionEntity = editions.get(position);
                editionEntity.isSelect = true;
                editionId = editionEntity.edition_id;
                editionName = editionEntity.name;
                bookType = editionEntity.book_type;
                tagLayout.getAdapter().notifyDataChanged();
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Reads the user cached in the application at commit time. gradeId and volume come
                // from that user's book for this subject; if several books share the subject, the
                // last one wins.
                user = OwnApplicationLike.getUserInfo();
                if (user.books!=null){
                    for (NewUserBookInfoEntity book : user.books) {
                        if (subjectId == book.subject_id) {
                            gradeId = book.grade_id;
                            volume = book.volume;
                        }
                    }
                }
                if (syncToServer){
                    // Request 190 receives volume, gradeId, subjectId, editionId, a fixed 0 and
                    // bookType, in that order.
                    executeRequest(RequestFactory.getRequest(190, volume, gradeId, subjectId, editionId, 0,bookType), new RequestCallback() {
                        @Override
                        public void onFailure(RequestInfo requestInfo, String message) {
                            // On failure the dialog stays open with its selection, so the user can
                            // commit again.
                            hideLoading();
                            showToast(message);
                        }

                        @Override
                        public void onSuccess(RequestInfo requestInfo, AbsResult absResult) {
                            hideLoading();
                            // Only the cached user's book for this subject is changed here, and
                            // only its edition_id and edition_name.
                            if (user.books != null) {
                                for (NewUserBookInfoEntity book : user.books) {
                                    if (subjectId == book.subject_id) {
                                        book.edition_id = editionId;
                                        book.edition_name = editionName;
                                    }
                                }
                            }
                            // The application-wide edition id is changed only when the subject is
                            // English.
                            if (SubjectEnum.ENGLISH.getSubjectId() == subjectId) {
                                OwnApplicationLike.setEditionId(editionId);
                            }
                            // The updated user is stored first, then LocalDataManager is cleared,
                            // and only then is the listener told.
                            OwnApplicationLike.loginUser(user);
                            LocalDataManager.clear();//重新登录清空
                            if ( listener != null) {
                                listener.onBookChosen( editionId, editionName, bookType);
                            }
                            dismissAllowingStateLoss();

                        }
                    });
                }else{
                    if ( listener != null) {
                        listener.onBookChosen( editionId, editionName, bookType);
                    }
                    // With syncToServer the dialog closes in the callback of request 190: closing it
                    // here would cancel the request's answer with the dialog's view.
                    dismissAllowingStateLoss();
                }
                break;
            // Taps on either view close the dialog without calling the listener.
            case R.id.iv_top:
            case R.id.empty_space:
               dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.summer_choose_book_dialog;
    }

    @Override
    public void onStart() {
        setFullScreen(true);
        super.onStart();
    }

    /**
     * bookId receives editionId and bookTitle receives editionName, which may be null.
     */
    public interface ChooseListener {
        void onBookChosen(int bookId, String bookTitle,int bookType);
    }


}
