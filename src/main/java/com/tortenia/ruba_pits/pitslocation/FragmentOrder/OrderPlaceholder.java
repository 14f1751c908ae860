/*
 * Declares an empty package-private class with no members.
 */
package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

class OrderPlaceholder {
}
