/*
 * Page side of the app's JS bridge (the stand-in for com.pic.jsbridge). The app injects it when a
 * page finishes loading. Page to app: a hidden frame navigates to yy://message/<url-encoded json>
 * with {handlerName, data, callbackId} or {responseId, responseData}. App to page: the app calls
 * WebViewJavascriptBridge._handleMessageFromNative('<json>') with the same two shapes.
 * It is run through a javascript: url, which drops line breaks: block comments and semicolons only.
 */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uid = 0;

    function send(message) {
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        frame.src = 'yy://message/' + encodeURIComponent(JSON.stringify(message));
        document.documentElement.appendChild(frame);
        setTimeout(function () {
            frame.parentNode.removeChild(frame);
        }, 0);
    }

    function callHandler(handlerName, data, callback) {
        var message = {handlerName: handlerName, data: data};
        if (typeof callback === 'function') {
            uid += 1;
            message.callbackId = 'js_cb_' + uid + '_' + new Date().getTime();
            callbacks[message.callbackId] = callback;
        }
        send(message);
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function _handleMessageFromNative(json) {
        var message = JSON.parse(json);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var reply = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            reply = function (responseData) {
                send({responseId: callbackId, responseData: responseData});
            };
        }
        var handler = handlers[message.handlerName];
        if (handler) {
            handler(message.data, reply);
        }
    }

    window.WebViewJavascriptBridge = {
        callHandler: callHandler,
        registerHandler: registerHandler,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady', false, false);
    document.dispatchEvent(readyEvent);
})();
