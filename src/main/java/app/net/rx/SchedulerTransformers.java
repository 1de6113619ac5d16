package app.net.rx;

import app.core.rx.ResponseMapper;
import app.core.rx.ValueMapper;

import g.a.l_2;
import g.a.q;
import g.a.r;

public class SchedulerTransformers {

    /**
     * The flatMap comes before observeOn, so the mapper runs before the switch; only the mapped
     * result is delivered on g.a.x.a.a.a().
     */
    public static final r singleTransformer = new r() {
        @Override
        public q a(l_2 upstream) {
            return upstream.flatMap(new ResponseMapper())
                    .subscribeOn(g.a.f0.a.c)
                    .observeOn(g.a.x.a.a.a());
        }
    };

    public static final r listTransformer = new r() {
        @Override
        public q a(l_2 upstream) {
            return upstream.flatMap(new ValueMapper())
                    .subscribeOn(g.a.f0.a.c)
                    .observeOn(g.a.x.a.a.a());
        }
    };

    /**
     * This one has no mapper, so items pass through unchanged.
     */
    public static final r plainTransformer = new r() {
        @Override
        public q a(l_2 upstream) {
            return upstream.subscribeOn(g.a.f0.a.c)
                    .observeOn(g.a.x.a.a.a());
        }
    };

}
