package org.cyritra.bloc.usercenter.view;

import org.cyritra.bloc.usercenter.entry.BbsTalkResult;

class ClassifySelectListener implements PostClassifyView.OnClassifyListener {
    final PostLandView postView;

    ClassifySelectListener(PostLandView postView) {
        this.postView = postView;
    }

    @Override
    public void onDismiss() {
        postView.removeView(postView.classifyView);
        postView.classifyView = null;
    }

    @Override
    public void onSelect(BbsTalkResult.Talk talk) {
        // talk.name is read before the null check below, so a null talk fails here first. Choosing
        // the fixed entry clears any earlier selectedTalk while the label changes.
        if (!talk.name.equals("综合交流")) {
            postView.selectedTalk = talk;
        } else {
            postView.selectedTalk = null;
        }
        if (talk != null) {
            postView.classifyText.setText(talk.name);
        }

        postView.removeView(postView.classifyView);
        postView.classifyView = null;
    }
}
