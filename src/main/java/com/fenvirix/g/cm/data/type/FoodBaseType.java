/*
 * Two plain constants, BaseFood and InnerFood, with no data or behaviour.
 */
package com.fenvirix.g.cm.data.type;

public enum FoodBaseType
{
    BaseFood, InnerFood;
}
