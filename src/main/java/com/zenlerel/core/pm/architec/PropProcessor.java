/*
 * Contract for a source that claims setting names and reads or writes their values.
 */
package com.zenlerel.core.pm.architec;

public interface PropProcessor {
     boolean isSupport(String prop);

     boolean setProp(String name, String value);

     String getProp(String name);
}
