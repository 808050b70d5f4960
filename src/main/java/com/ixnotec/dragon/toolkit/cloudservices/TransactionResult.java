/*
 * Holds the dictionary that Transaction parsed from the cloud's JSON answer; only package code
 * creates it.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.core.data.Data;

/** What the cloud answered to a transaction. */
public class TransactionResult {

    private final Data.Dictionary contents;

    TransactionResult(Data.Dictionary contents) {
        this.contents = contents;
    }

    public Data.Dictionary getContents() {
        return contents;
    }
}
