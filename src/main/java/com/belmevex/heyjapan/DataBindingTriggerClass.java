/*
 * Empty public class with no fields, methods or behaviour.
 */
package com.belmevex.heyjapan;

public class DataBindingTriggerClass {
}
