/*
 * Keeps one outbound Netty connection alive from a background thread. init() builds the Bootstrap
 * with an NIO or epoll event loop group, lets the subclass add options and the pipeline, then
 * starts this Thread. Its run() loop wakes once a second and works under the object's monitor.
 * While connected it sends a ping every pingInterval and closes the channel when no pong has been
 * recorded for pongTimeOut. While disconnected it reconnects once reconnectInterval has passed
 * since the last failure, calling handoverAddress() first after failureMaxTime failures. Nothing
 * in this class calls setDisConnect(), and pongTime is refreshed here only on a successful
 * connect.
 */
package cn.com.pelribex.netcomm;


import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.epoll.EpollSocketChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**   
 * 「类描述」：
 * 抽象Netty客户端<br/>   
 * ClassName:AbstractNettyClient.java
 *
 */
public abstract class AbstractNettyClient extends Thread {
    
    private static final Logger logger = LoggerFactory.getLogger(AbstractNettyClient.class);
    /** netty  客户端连接主机名或者ip地址 */
    public String host;
    /** netty  服务器端口地址 */
    public int port;
    /** netty  客户端 channel */
    public Channel channel;
    /** netty  客户端 eventLoopGroup */
    private EventLoopGroup eventLoopGroup;
    /** netty  客户端 bootstrap */
    public Bootstrap bootstrap;
    /** 事件组类型  */
    private String eventLoopGroupType = EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_NIO;
    /** 线程数量 */
    private int threadNum = 1;
    /** 线程名称 */
    private String threadName = "NettyClientWorker";
    /** 线程是否为守护线程 */
    private boolean isLoopDaemon = true;
    /** 是否连接 */
    public boolean isConnect = false;
    /** 是否被关闭，true 被关闭 false  未被关闭（默认） */
    private volatile boolean isClose = false;
    /** 断线时间 */
    private long breakOffTime;
    /** 重连间隔，默认 10秒 */
    private int reconnectInterval = 10000;
    /** 是否在失败达到最大次数时自动切换地址 */
    private boolean enableAutoHandoverAddress = true;
    /** 切换地址的失败最大次数 */
    private int failureMaxTime = 3;
    /** 当前失败次数 */
    private int nowFailureTime = 0;

    /** 上次发送ping的时间，每次发送ping都跟新一次时间 */
    private long upPingTime;
    /** ping 时间隔 */
    private int pingInterval = 30*1000;

    /** 接收器上次收到pong消息的时间 */
    private volatile long pongTime;
    /** 接收器等待pong超时 */
    private int pongTimeOut = 120000;
    
    
    
    public AbstractNettyClient( ){
        super();
    }
    
    /**
     * The run loop also reads isClose while holding the monitor, so once this returns the loop
     * stops pinging and reconnecting until reOpen(); the event loop group stays running.
     */
    public void close(){
        synchronized (this) {
            closeChannel();
            isClose = true;
            logger.warn("关闭websocketclient");
        }
    }
    
    /** Closes the connection for good: the reconnect thread ends and the event loop stops. */
    public void shutdown() {
        // interrupt() makes the run loop's sleep throw, which ends the thread. If the interrupt
        // lands while the loop is busy, the flag stays set and the next sleep throws at once.
        close();
        interrupt();
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
        }
    }

    public void closeChannel(){
        synchronized (this) {
            // Closing does not clear channel or isConnect; the loop still treats the client as
            // connected until disConnect() or setDisConnect() clears isConnect.
            if(channel != null){
                try {
                    channel.close();
                    logger.info("主动关闭了channel");
                } catch (Exception e) {
                    logger.error("主动关闭channel异常", e);
                }
            }
        }
    }
    
    public void connect() {
        // connect() runs inside run()'s synchronized block and waits without interruption for the
        // result, so close(), closeChannel() and setDisConnect() block until the attempt finishes.
        try {
            InetSocketAddress remoteAddress;
            // A null or empty host gives an address with the wildcard IP and the given port.
            if(host == null || host.equals("")){
                remoteAddress = new InetSocketAddress(port);
            }else{
                remoteAddress = new InetSocketAddress(host, port);
            }
            
            //=============================================关键代码=======================
            //异步连接服务器
            ChannelFuture f = bootstrap.connect(remoteAddress); 
            //异步等待连接成功
            f.awaitUninterruptibly();
            //=============================================关键代码=======================
         
            //判断连接是否成功
            if (f.isSuccess()) {
                //获得异步通道
                channel = f.channel();
                // Setting isConnect and refreshing pongTime together starts the pong timeout from
                // this connection rather than from an older one.
                isConnect = true;
                refreshPongTime();//设置上次pong时间
                //成功
                logger.info("连接服务器成功，host:{},port:{}",host,port);
            }else{
                logger.warn("连接服务器失败，host:{},port:{},cause:{}",host,port,f.cause().toString());
                // Both failure paths record the time and count one failure. The timestamp delays
                // the next attempt by reconnectInterval, and the count feeds the address switch in
                // run().
                breakOffTime = System.currentTimeMillis();
                nowFailureTime++;
            }
        } catch (Exception e) {
            logger.error("连接服务器异常，host:{},port:{}",host,port,e);
            breakOffTime = System.currentTimeMillis();
            nowFailureTime++;
        }
    }
    public void createEventLoopGroup() {
        //初始化线程池
        if(eventLoopGroupType.equals(EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_EPOLL)){
            // Only the EPOLL type selects the native group; any other string falls back to NIO,
            // and init() applies the same test so the channel class matches the group.
            eventLoopGroup = new EpollEventLoopGroup(threadNum,new DefaultThreadFactory(threadName,isLoopDaemon));
        }else{
            eventLoopGroup = new NioEventLoopGroup(threadNum,new DefaultThreadFactory(threadName,isLoopDaemon));
        }
    }
    public void disConnect(){
        channel = null;
        isConnect = false;
    }
    

    public String getEventLoopGroupType() {
        return eventLoopGroupType;
    }
    
    public int getFailureMaxTime() {
        return failureMaxTime;
    }
    
    public String getHost() {
        return host;
    }
    
    public int getPort() {
        return port;
    }
    
    public String getThreadName() {
        return threadName;
    }
    
    public int getThreadNum() {
        return threadNum;
    }
    
    
    /** 
     * 服务地址切换，由子类实现
     */
    public void handoverAddress() {
    }
    
    /** 
     * 本次链接立即切换 地址
     */
    public void immediateHandoverAddress(){
        // With the count at the maximum, the next reconnect attempt in run() calls
        // handoverAddress() first, provided enableAutoHandoverAddress is true.
        nowFailureTime =  failureMaxTime; 
    }
    /** 
     * 启动器
     * */
    //netty启动入口
    public void init() throws Exception {
        // Must run once, after host, port and thread settings are set. It builds the group from
        // threadNum, threadName and isLoopDaemon and ends with start(), which Thread allows only
        // once per instance.
        bootstrap = new Bootstrap();//设置netty的启动类
        
        createEventLoopGroup();
        
        bootstrap.group(eventLoopGroup);
        //利用NioSocketChannel作为网络通信的输入或输出通道
        
        if(eventLoopGroupType.equals(EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_EPOLL)){
            bootstrap.channel(EpollSocketChannel.class);
        }else {
            bootstrap.channel(NioSocketChannel.class);
        }
        
        initOption();
        //设置netty处理handler,使用匿名内部类
        bootstrap.handler(new ChannelInitializer<Channel>() {
            @Override
            public void initChannel(Channel ch) throws Exception {
                // Called for each channel the bootstrap creates, so every reconnect gets a fresh
                // pipeline from the subclass.
                initPipeline(ch);
                return ;
            }
        }  );
        
        //启动守护线程
        start();
    }
    
    
    /** 
     * 初始化handler
     *
     */
    public abstract void initPipeline(Channel ch);

    
    public abstract void  initOption( );

    /** 
     * 是否绑定成功
     *
     * @return
     */
    public boolean isBound() {
        return channel != null && channel.isActive();
    }
    
    /** 
     * 线程是否被关闭
     *
     * @return
     */
    public boolean isClose() {
        return isClose;
    }
    public boolean isLoopDaemon() {
        return isLoopDaemon;
    }
    

    /**
     * 能否触发重连机制
     *
     * @return 返回值说明
     */
    private boolean isEnableReconnect(){
        // breakOffTime is 0 until the first failure, so the first check passes at once. With
        // reconnectInterval 10000 and a failure at t=50000, attempts resume from t=60000, and the
        // loop's one-second sleep adds up to about a second.
        long time = System.currentTimeMillis() - breakOffTime;
        if(time >=  reconnectInterval){
            return true;
        }
        return false;
    }

    /** 
     * 客户端启动
     *
     */
    public void reOpen(){
        synchronized (this) {
            isClose = false;
        }
    }


    /** 
     * 重设pong时间
     *
     */
    public void refreshPongTime() {
        // The run loop reads pongTime from its own thread; the field is volatile so the latest
        // write made here is visible there.
        pongTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
               // isClose is first read without the lock to skip the monitor while closed, then
               // read again inside it because close() may have run in between.
               if(isClose) {
                   logger.warn("websocketclient守护线程，处于等待重新开启状态，暂不自动重连");
                }else{
                  synchronized (this) {
                    if(isClose) {
                       logger.warn("websocketclient守护线程，处于等待重新开启状态，暂不自动重连");
                    }else{
                        if(isConnect){
                            //心跳 检测
                            long now = System.currentTimeMillis();
                            // upPingTime starts at 0, so the first pass after connecting checks at
                            // once. After that the check fires once at least pingInterval (30000)
                            // ms have passed. upPingTime is updated even when the pong check
                            // closes the channel instead of pinging.
                            if((upPingTime + pingInterval) <= now){
                                upPingTime = now;
                                //如果pong  超时超时了   就先关闭
                                if(isPongTimeOut()){
                                    closeChannel();
                                    logger.warn("服务器pong超时，关闭与服务器的连接");
                                }else{
                                    sendPing();
                                    logger.info("发送ping");
                                }
                            }
                        }else{
                          //判断是否到达了可以  连接的时间
                            boolean isEnableReconnect = isEnableReconnect();
                            if(isEnableReconnect){
                                if(enableAutoHandoverAddress){//判断是否 需要切换地址
                                    
                                    // Example with failureMaxTime 3: after the third failure the
                                    // count is 3, so this pass resets it to 0, calls
                                    // handoverAddress() and then connects to whatever host and
                                    // port that left.
                                    if(nowFailureTime >= failureMaxTime){//当前次数 大于 失败最大次数  从新拉她服务地址信息
                                        nowFailureTime = 0;

                                        logger.warn("达到最大失败次数，重新拉取服务地址，切换服务器");

                                        handoverAddress();
                                        
                                    }
                                    
                                }
                                // The attempt is made whether or not the address switched, and a
                                // failure is only counted, never thrown, so the loop carries on.
                                connect();
                            }
                        }
                        
                    }
                  }
                }
            } catch (Exception e) {
                // Any exception from a pass is logged and the loop continues with the next tick.
                logger.error("守护线程未知异常", e);
            }
            
            try {
                // The one-second tick sets the resolution of ping, pong and reconnect timing; an
                // interrupt here ends the thread.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // shutdown(): the loop ends
                return;
            }
        }
    }

    /** 
     * 发送ping，由子类实现
     */
    public void sendPing() {
    }

    public void setDisConnect() {
        synchronized (this) {
            disConnect();
            // Counts as a failure like a failed connect, so repeated drops also lead to an address
            // switch and each drop waits reconnectInterval before reconnecting.
            breakOffTime = System.currentTimeMillis();
            nowFailureTime++ ;
            logger.warn("与服务器断开连接，host:{},port:{}",host,port);
        }
    }
    
    public void setEventLoopGroupType(String eventLoopGroupType) {
        this.eventLoopGroupType = eventLoopGroupType;
    }
    
    public void setFailureMaxTime(int failureMaxTime) {
        this.failureMaxTime = failureMaxTime; 
    }
    
    public void setHost(String host) {
        this.host = host;
    }
    
    public void setLoopDaemon(boolean isLoopDaemon) {
        this.isLoopDaemon = isLoopDaemon;
    }
    
    public void setPort(int port) {
        this.port = port;
    }

    
    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    /**
     * 判断是否pong超时
     *
     * @return true  超时  false  未超时
     */
    private boolean isPongTimeOut(){
        // Example: with pongTimeOut 120000 and pongTime at t=0, a ping check at t=120000 or later
        // closes the channel instead of pinging.
        long time = System.currentTimeMillis() - pongTime;
        if(time >=  pongTimeOut){
            return true;
        }
        return false;
    }

   
    

}
