/*
 * A LinearLayout that inflates a grid of faces and writes the tapped one into a TextView set
 * through setInputView. The faces come from a static list of code points, which getChannelData
 * cuts into pages of 15 and setupView flattens back into one list for the grid adapter and the
 * click listener. Taps reach insertFace through FaceItemClickListener, and they do nothing until
 * an input view is set.
 */
package org.cyritra.bloc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.widget.adapter.FaceAdapter;
import org.cyritra.bloc.utils.ResUtils;

public class FaceLayout extends LinearLayout {
    private Context context;
    private TextView inputView;
    private GridView gridView;
    private static List<String> faceCodes;

    static {
        faceCodes = new ArrayList<String>();
        // Builds one string per code point in the inclusive range, 60 in all. Character.toChars is
        // needed because these code points lie above 0xFFFF and take a surrogate pair.
        for (int i = 0x1f601; i <= 0x1f63c; i++) {
            faceCodes.add(new String(Character.toChars(i)));
        }
    }

    /**
     * The adapter and the click listener share allFace, so a grid position picks out the same
     * FaceItem in both.
     */
    private void setupView() {
        final List<FaceItem> allFace = new ArrayList<FaceItem>();

        inflate(context, ResUtils.id(context, R.layout.bloc_post_face_root_layout), this);
        gridView = (GridView) findViewById(ResUtils.id(context, R.id.gridView1));
        List<FaceChannel> channel = getChannelData();
        for (int i = 0; i < channel.size(); i++) {
            List<FaceItem> faceList = channel.get(i).getFaces();
            allFace.addAll(faceList);
        }
        FaceAdapter adapter = new FaceAdapter(context, allFace);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new FaceItemClickListener(this, allFace));
    }

    private void initialize(Context context) {
        setupView();
    }

    public FaceLayout(Context context) {
        super(context);
        this.context = context;
        initialize(context);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize(context);
    }

    /**
     * A null code acts as backspace: a DEL key event is sent if there is any text. Otherwise the
     * code goes in at the cursor. It is appended when the text is empty or there is no selection
     * (start < 0), inserted at a collapsed cursor, or replaces a selected range. getEditableText
     * is dereferenced, so inputView must hold editable text.
     */
    void insertFace(FaceItem faceInfo) {
        if (inputView != null) {
            String resName = faceInfo.getCode();
            String content = inputView.getEditableText().toString();
            String name = faceInfo.getCode();
            if (resName == null && name == null) {
                if (content.length() > 0) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL);
                    inputView.dispatchKeyEvent(event);
                }
            } else {
                int selectionStart = inputView.getSelectionStart();
                int selectionEnd = inputView.getSelectionEnd();
                if (content.length() == 0 || selectionStart < 0) {
                    inputView.append(name);
                } else if (selectionStart == selectionEnd) {
                    inputView.getEditableText().insert(selectionStart, name);
                } else {
                    inputView.getEditableText().replace(selectionStart,
                            selectionEnd, name);
                }
            }
        }

    }

    public void setInputView(TextView inputView) {
        this.inputView = inputView;
    }

    /**
     * Builds a fresh list on every call. pageCount rounds up: 60 codes give 4 full pages of 15, so
     * the short last-page branch runs only when the count is not a multiple of 15. For example, 61
     * codes would give a fifth page of 61 - 4*15 = 1 item.
     */
    private List<FaceChannel> getChannelData() {
        List<FaceChannel> channelList = new ArrayList<>();
        if (channelList == null || channelList.size() <= 0) {
            int count = faceCodes.size();
            int itemCountPerPage = 15;
            int pageCount = count / itemCountPerPage;
            if ((count % itemCountPerPage) != 0) {
                pageCount++;
            }
            for (int i = 0; i < pageCount; i++) {
                if ((count % itemCountPerPage) != 0 && i == (pageCount - 1)) {
                    int itemCount = count - (pageCount - 1) * itemCountPerPage;
                    FaceChannel channel = new FaceChannel();
                    List<FaceItem> faceList = new ArrayList<>();
                    for (int index = 0; index < itemCount; index++) {
                        // Page i covers codes i*15 through i*15+itemCount-1.
                        String resName = faceCodes.get(i * itemCountPerPage + index);
                        FaceItem faceInfo = new FaceItem();
                        faceInfo.setCode(resName);

                        faceList.add(faceInfo);
                    }
                    channel.setFaces(faceList);
                    channelList.add(channel);
                } else {
                    FaceChannel channel = new FaceChannel();
                    List<FaceItem> faceList = new ArrayList<>();
                    for (int index = 0; index < itemCountPerPage; index++) {
                        String resName = faceCodes.get(i * itemCountPerPage + index);
                        FaceItem faceInfo = new FaceItem();
                        faceInfo.setCode(resName);
                        faceList.add(faceInfo);
                    }
                    channel.setFaces(faceList);
                    channelList.add(channel);
                }
            }
        }
        return channelList;
    }

}
