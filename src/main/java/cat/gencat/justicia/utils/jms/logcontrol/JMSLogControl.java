/*
 * Declares an empty class with no fields, methods or constructors.
 */
package cat.gencat.justicia.utils.jms.logcontrol;

public class JMSLogControl {
}
