/*
 * Five prop kinds declared as plain constants, with no fields or methods.
 */
package com.fenvirix.g.cm.data.type;

public enum PropType
{
    Level, Exp, Diamond, Coin, DrawToken;
}
