package net.norsavex.nmsp;

import app.log.model.cj;
import app.locp.session.k;

/**
 * Every override has an empty body, so each argument passed in is ignored.
 */
public final class NoOpHandler extends k {
    @Override
    protected final void b(cj m) {

    }

    @Override
    protected final void b(int i) {

    }

    @Override
    protected final void b(String s) {

    }
}
