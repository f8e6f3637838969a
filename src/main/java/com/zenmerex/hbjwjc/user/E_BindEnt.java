/*
 * Declares an empty class with no fields or methods, usable only by its type.
 */
package com.zenmerex.hbjwjc.user;

public class E_BindEnt {
}
