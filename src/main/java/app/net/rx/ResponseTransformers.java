package app.net.rx;

import com.pelribex.operateplatform.http.bean.response.BaseResponseKt;

import app.core.rx.BaseResponseMapper;
import app.core.rx.ListResponseMapper;
import app.core.rx.NullableResponseMapper;
import app.core.rx.MessageResponseMapper;

import g.a.l_2;
import g.a.q;
import g.a.r;

public class ResponseTransformers {

    /**
     * This is the only typed transformer. The rest are raw, so the compiler cannot check the
     * element type at the call site.
     */
    public static final r<BaseResponseKt, String> stringTransformer = new r<BaseResponseKt, String>() {
        @Override
        public q<String> a(l_2<BaseResponseKt> upstream) {
            // The mapper runs before observeOn, so mapping work stays off the delivery scheduler.
            // Because flatMap returns a source, a mapper may emit an error instead of a value.
            return upstream.flatMap(new MessageResponseMapper())
                    .subscribeOn(g.a.f0.a.c)
                    .observeOn(g.a.x.a.a.a());
        }
    };

    public static final r cardTransformer = new r() {
        @Override
        public q a(l_2 upstream) {
            return upstream.flatMap(new BaseResponseMapper())
                    .subscribeOn(g.a.f0.a.c)
                    .observeOn(g.a.x.a.a.a());
        }
    };

    public static final r deviceTransformer = new r() {
        @Override
        public q a(l_2 upstream) {
            return upstream.flatMap(new NullableResponseMapper())
                    .subscribeOn(g.a.f0.a.c)
                    .observeOn(g.a.x.a.a.a());
        }
    };

    public static final r userTransformer = new r() {
        @Override
        public q a(l_2 upstream) {
            return upstream.flatMap(new ListResponseMapper())
                    .subscribeOn(g.a.f0.a.c)
                    .observeOn(g.a.x.a.a.a());
        }
    };

    /**
     * This one has no mapper. Responses arrive unmapped and no response-level failure is turned
     * into an error.
     */
    public static final r simpleTransformer = new r() {
        @Override
        public q a(l_2 upstream) {
            return upstream.subscribeOn(g.a.f0.a.c)
                    .observeOn(g.a.x.a.a.a());
        }
    };

}
