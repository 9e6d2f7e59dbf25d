// Stand-in for the OkGo library: download progress (totalSize -1 when unknown).
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public long totalSize;
    public long currentSize;
}
