package com.taltedex.base;

import java.io.Serializable;

/**
 * 基础数据类型（base 包内的 bean 继承它）。
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
