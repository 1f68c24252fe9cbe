/*
 * Plain data holder that links an item to its Category through cat.
 */
package com.quavitia.scarsdale.Models;

public class Food {
    public Category cat;
    public int id;
    public String name;
    public String description;
}
