/*
 * Unit of work run on a selector thread between selects, given that thread for its selector.
 */
package app.channel.dispatch;

interface SelectorTask {
    public void execute(SelectorThread selector);
}
