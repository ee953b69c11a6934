// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: what to play.
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;

/** A video to play: an http(s), file or content URL, or a file path. */
public class DataSource implements Serializable {

    private String data;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DataSource{" + data + "}";
    }
}
