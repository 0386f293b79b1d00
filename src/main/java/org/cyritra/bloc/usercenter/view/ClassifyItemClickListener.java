/*
 * Click handler for one topic row: it reports that row's talk to the classify view's listener
 * through onSelect, and with no listener registered the click does nothing.
 */
package org.cyritra.bloc.usercenter.view;

import android.view.View;

import org.cyritra.bloc.usercenter.entry.BbsTalkResult;

class ClassifyItemClickListener implements View.OnClickListener {
    final PostClassifyView.ClassifyAdapter adapter;
    final BbsTalkResult.Talk talk;

    ClassifyItemClickListener(PostClassifyView.ClassifyAdapter adapter, BbsTalkResult.Talk talk) {
        this.adapter = adapter;
        this.talk = talk;
    }

    @Override
    public void onClick(View view) {
        if (adapter.classifyView.classifyListener != null) {
            adapter.classifyView.classifyListener.onSelect(talk);
        }
    }
}
