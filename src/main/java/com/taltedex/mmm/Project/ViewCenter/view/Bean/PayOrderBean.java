/*
 * Declares an empty public class: no fields, no methods, default constructor only.
 */
package com.taltedex.mmm.Project.ViewCenter.view.Bean;

public class PayOrderBean{
}
