/*
 * Declares an empty class with no fields or methods.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.bean;

public class UserIsNewBean {
}
