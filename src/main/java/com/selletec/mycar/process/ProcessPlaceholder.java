/*
 * Declares an empty package-private class with no members.
 */
package com.selletec.mycar.process;

class ProcessPlaceholder {}
