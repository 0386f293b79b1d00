package org.cyritra.bloc;

import java.util.List;

/**
 * One item combination of the role.
 */
public interface IItemCompose {
    /**
     * Setters return an IItemCompose, so calls can be chained.
     */
    IItemCompose setCid(String value);

    IItemCompose setItems(List<Integer> value);

    IItemCompose setName(String value);

    IItemCompose setType(int value);
}
