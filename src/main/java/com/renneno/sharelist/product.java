package com.renneno.sharelist;

/**
 * One item of a list, as one row of its table. image is 0 while the item is unchecked and 1 once
 * it is checked.
 */
public class product {

    int id, image;
    String name, quantity;

    public product(int id, int image, String name, String quantity) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.quantity = quantity;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }
}
