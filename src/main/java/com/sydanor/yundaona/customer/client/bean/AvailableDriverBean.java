package com.sydanor.yundaona.customer.client.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cars an order needs; the list starts empty, never null.
 */
public class AvailableDriverBean extends BaseBean {
    public List<NeedCar> needCars = new ArrayList<>();
}
