/*
 * Abstract base combining Action with ActionListener, adding no members.
 */
package dispatch2;

import tasks.Action;
import tasks.ActionListener;

public abstract class DispatchBase extends Action implements ActionListener {
}
