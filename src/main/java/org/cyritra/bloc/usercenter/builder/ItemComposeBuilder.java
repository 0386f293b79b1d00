/*
 * Builds one item-composition record: an id, a name, a type and a list of item ids, each stored
 * under an ItemComposeParam key in the inherited attribute store. getInstance returns a new
 * builder on every call, and the class produces neither content nor a store key.
 */
package org.cyritra.bloc.usercenter.builder;

import android.content.Context;

import java.util.List;

import org.cyritra.bloc.IItemCompose;
import org.cyritra.bloc.usercenter.keys.ItemComposeParam;
import org.cyritra.bloc.usercenter.util.AppUtils;

public class ItemComposeBuilder extends SignedAttrStore implements IItemCompose {

    private ItemComposeBuilder(Context context) {
        super(context);
    }

    public static IItemCompose getInstance(Context context) {
        return new ItemComposeBuilder(context);
    }

    @Override
    protected String buildContent() {
        return null;
    }

    @Override
    protected String getStoreKey() {
        return null;
    }

    @Override
    public IItemCompose setCid(String value) {
        setString(ItemComposeParam.R_CID, value);
        return this;

    }

    @Override
    public IItemCompose setItems(List<Integer> value) {
        // The integer list is stored as a single string made by AppUtils.joinIds, not as a JSON
        // array.
        setString(ItemComposeParam.R_ITEMS, AppUtils.joinIds(value));
        return this;
    }

    @Override
    public IItemCompose setName(String value) {
        setString(ItemComposeParam.R_NAME, value);
        return this;
    }

    @Override
    public IItemCompose setType(int value) {
        setInt(ItemComposeParam.R_TYPE, value);
        return this;
    }

}
