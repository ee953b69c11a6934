/*
 * A callback that takes one value of type T and returns nothing.
 */
package main.java.com.yunmo.commonlib.base;

/**
 * 单参数回调
 */
public interface Consumer<T> {
    void accept(T t);
}
