/*
 * Plain data holder with public mutable fields, no validation or behaviour.
 */
package com.quavitia.scarsdale.Models;

public class Category {
    public int id;
    public String name;
    public String icon;
    public String color;
}
