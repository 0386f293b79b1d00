/*
 * Attribute keys for an item-composition record. cid, name and type carry flag 1 and so are
 * required; items carries flag 0, which isOptional reports as optional. type has value type 1, and
 * the other three get the default 3 from the two-argument constructor.
 */
package org.cyritra.bloc.usercenter.keys;

import org.cyritra.bloc.usercenter.AttrKey;

public enum ItemComposeParam implements AttrKey {
    R_CID("cid", 1),         // 编号
    R_NAME("name", 1),         // 名称
    R_TYPE("type", 1, 1),    // 方式
    R_ITEMS("items", 0);   // id列表

    int optional;
    int valueType;
    String key;

    ItemComposeParam(String key, int optional) {
        this(key, optional, 3);
    }

    ItemComposeParam(String key, int optional, int valueType) {
        this.key = key;
        this.optional = optional;
        this.valueType = valueType;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean isOptional() {
        return optional == 0;
    }

    @Override
    public int getValueType() {
        return valueType;
    }
}
