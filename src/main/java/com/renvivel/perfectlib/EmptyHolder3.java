/*
 * Package-private class with no members, so it carries no state or behavior.
 */
package com.renvivel.perfectlib;

class EmptyHolder3 {
}
