/*
 * Sets up and binds a Netty server. init() creates a ServerBootstrap with boss and worker event
 * loop groups of the configured type and picks the matching server channel class. It then runs the
 * subclass hooks initOption() and initHandler(), installs a child initializer that hands every
 * accepted connection to initPipeline(), and finally binds. Setters take effect only if called
 * before init(), because the groups and address are built from the fields there. close() closes
 * the bound channel and waits for both groups to stop.
 */
package cn.com.pelribex.netcomm;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.epoll.EpollServerSocketChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**   
 * 「类描述」：
 * 抽象服务器端 <br/>   
 * ClassName:AbstractNettyServer.java
 *
 */
public abstract class AbstractNettyServer {
    
    private static final Logger logger = LoggerFactory.getLogger(AbstractNettyServer.class);
    /** netty  服务器端口地址 */
    private int port;
    /** netty  服务器端 channel */
    private Channel channel;
    /** netty  服务器端 bossEventLoopGroup */
    private EventLoopGroup bossEventLoopGroup;
    /** netty  服务器端 workerEventLoopGroup */
    private EventLoopGroup workerEventLoopGroup;
    /** netty  服务器端 serverBootstrap */
    public ServerBootstrap serverBootstrap;
    /** 事件组类型  */
    private String eventLoopGroupType = EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_NIO;
    /** boss线程数量 */
    private int bossThreadNum = 1;
    /** worker线程数量 */
    private int workerThreadNum = 0;
    /** boss线程名称 */
    private String bossThreadName = "NettyServerBoss";
    /** worker 线程名称 */
    private String workerThreadName = "NettyServerWorker";
    /** 线程是否为守护线程 */
    private boolean isDaemon = true;

    /** 绑定的host地址 */
    private String host;
   
    public AbstractNettyServer( ){
        super();
    }
    
    /** 
     * 绑定
     *
     */
    public void bind() throws Exception{
        if(host == null || host.equals("")){
            host = "0.0.0.0";
        }
        InetSocketAddress localAddress;
        if(host == null || host.equals("")){
            localAddress = new InetSocketAddress(port);
        }else{
            localAddress = new InetSocketAddress(host, port);
        }
        
        //=============================================关键代码=======================
        //将服务 绑定在指定的地址和端口上
        ChannelFuture f = serverBootstrap.bind(localAddress);
        // Blocks until the bind completes and rethrows a bind failure, so init() fails if the port
        // cannot be bound.
        f.syncUninterruptibly();
        //=============================================关键代码=======================
        channel = f.channel();
    }
    
    
    /** 
     * 关闭channel及事件组
     *
     */
    public void close(){
        // The listening channel closes first, then boss, then worker; each shutdown is waited for,
        // so close() returns only after those threads have stopped.
        if(channel != null){
            channel.close();
        }
        if(bossEventLoopGroup != null){
            bossEventLoopGroup.shutdownGracefully().syncUninterruptibly();
        }
        if(workerEventLoopGroup != null){
            workerEventLoopGroup.shutdownGracefully().syncUninterruptibly();
        }
    }
    public void createEventLoopGroup() {
        //初始化线程池
        if(eventLoopGroupType.equals(EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_EPOLL)){
            // Boss threads accept connections and worker threads serve them; workerThreadNum
            // defaults to 0, which leaves the worker thread count to Netty's default.
            bossEventLoopGroup = new EpollEventLoopGroup(bossThreadNum,new DefaultThreadFactory(bossThreadName,isDaemon));
            workerEventLoopGroup = new EpollEventLoopGroup(workerThreadNum,new DefaultThreadFactory(workerThreadName,isDaemon));
        }else{
            bossEventLoopGroup = new NioEventLoopGroup(bossThreadNum,new DefaultThreadFactory(bossThreadName,isDaemon));
            workerEventLoopGroup = new NioEventLoopGroup(workerThreadNum,new DefaultThreadFactory(workerThreadName,isDaemon));
        }
    }
    
    public String getBossThreadName() {
        return bossThreadName;
    }

    public int getBossThreadNum() {
        return bossThreadNum;
    }

    public String getEventLoopGroupType() {
        return eventLoopGroupType;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getWorkerThreadName() {
        return workerThreadName;
    }

    public int getWorkerThreadNum() {
        return workerThreadNum;
    }
    
    /**
     * 初始化
     *
     */
    public void init() throws Exception {
        serverBootstrap = new ServerBootstrap();
        
        createEventLoopGroup();
        
        serverBootstrap.group(bossEventLoopGroup,workerEventLoopGroup);
        
        // The channel class must match the group type, so the same EPOLL test as
        // createEventLoopGroup() is used and any other value means NIO.
        if(eventLoopGroupType.equals(EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_EPOLL)){
            serverBootstrap.channel(EpollServerSocketChannel.class);
        }else{
            //设置使用NioServerSocketChannel作为服务器通道的实现
            serverBootstrap.channel(NioServerSocketChannel.class);
        }
        
        // Hook order: options, then the server-side handler, then the child initializer, then
        // bind(); serverBootstrap is public so subclasses can configure it in these hooks.
        initOption();//添加option
        
        //设置  非 主从线程的 处理流水线
        initHandler();
        
        //当有一个新的客户端连接到服务器时，初始化其处理流水线
        serverBootstrap.childHandler(new ChannelInitializer<Channel>() {
            @Override
            public void initChannel(Channel ch) throws Exception {
                // Runs for each accepted connection, giving it its own pipeline from the subclass.
                initPipeline(ch);
            }
        });
        
        bind();
        
    }

    public abstract void initHandler();

    /** 
     * 初始化 主从线程的 参数
     *
     */
    public abstract void initOption();
    
    /** 
     * 初始化handler
     *
     */
    public abstract void initPipeline(Channel ch);
    
    

    /** 
     * 是否绑定成功
     *
     * @return
     */
    public boolean isBound() {
        // channel is set only by bind(), so this needs init() to have completed.
        return channel.isActive();
    }
    public boolean isDaemon() {
        return isDaemon;
    }
    
    public void setBossThreadName(String bossThreadName) {
        this.bossThreadName = bossThreadName;
    }
    
    public void setBossThreadNum(int bossThreadNum) {
        this.bossThreadNum = bossThreadNum;
    }
    public void setDaemon(boolean isDaemon) {
        this.isDaemon = isDaemon;
    }
    public void setEventLoopGroupType(String eventLoopGroupType) {
        this.eventLoopGroupType = eventLoopGroupType;
    }
    
    
    public void setHost(String host) {
        this.host = host;
    }
    public void setPort(int port) {
        this.port = port;
    }
    
    public void setWorkerThreadName(String workerThreadName) {
        this.workerThreadName = workerThreadName;
    }
    
    public void setWorkerThreadNum(int workerThreadNum) {
        this.workerThreadNum = workerThreadNum;
    }

   
    


}
