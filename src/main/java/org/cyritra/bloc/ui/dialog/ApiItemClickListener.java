/*
 * Click handler for one row of the recorded-call list: it looks up the records stored under the
 * item's title and shows them as HTML in the owning dialog's info text.
 */
package org.cyritra.bloc.ui.dialog;

import android.text.Html;
import android.view.View;

import java.util.ArrayList;

import org.cyritra.bloc.model.ConfigItem;
import org.cyritra.bloc.utils.ImpRecorder;

class ApiItemClickListener implements View.OnClickListener {
    final HeroImpDialog.HeroListAdapter adapter;
    final ConfigItem item;

    ApiItemClickListener(HeroImpDialog.HeroListAdapter aAdapter, ConfigItem configItem) {

        adapter = aAdapter;
        this.item = configItem;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> arrayList =
                ImpRecorder.getInstance(adapter.mContext).getRecordsFor(item.title);
        // When no records exist, the text is cleared. Otherwise it shows the item's label, the
        // record count and each record on its own line; for example, three records give a count of
        // 3 followed by three entries.
        if(arrayList == null){
            adapter.dialog.infoText.setText("");
        }else{
            StringBuilder builder = new StringBuilder();
            builder.append("<b>接口名称："+ item.label + "</b><br>");
            builder.append("<b>调用次数："+ arrayList.size() + "</b><br><br>");
            if(arrayList != null){
                for(String str: arrayList){
                    builder.append(str + "<br><br>");
                }
            }
            adapter.dialog.infoText.setText(Html.fromHtml(builder.toString()));
        }
    }
}
