/*
 * Plain data holder that points to a Food, with its own id, name and integer vote.
 */
package com.quavitia.scarsdale.Models;

public class FoodDetail
{
    public Food food;
	public int id;
	public String name;
    public int vote;
}
