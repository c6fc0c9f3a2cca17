/*
 * Three states, On, Off and Auto; declaration order fixes their ordinal values 0, 1 and 2.
 */
package unnamed;

public enum SwitchMode {

    On,
    Off,
    Auto

}
