// 文章页脚本（001.html / 002.html 共用）：正文由 window.java.getBody() 取得（文章 JSON），
// 页面上的操作回调 window.java 的桥方法，Java 端通过 setBody / setTop / setCommentTop /
// setVoteResult / setMoreCommentReply / stopMedia 更新页面。
var article = null;

function $(id) { return document.getElementById(id); }
function esc(s) { var d = document.createElement('div'); d.textContent = s == null ? '' : String(s); return d.innerHTML; }

function setBody(body, color) {
    var json = body || window.java.getBody();
    if (!json) return;
    article = typeof json === 'string' ? JSON.parse(json) : json;
    if (color) document.documentElement.style.setProperty('--theme', color);
    $('title').textContent = article.title || '';
    $('subtitle').textContent = article.subtitle || '';
    $('info').textContent = (article.source || '') + '  ' + (article.publishTime || '');
    $('text').innerHTML = article.text || '';
    bindText();
    setTop(article.topCount || 0);
    renderAds(article.ads || []);
    renderVote(article.vote);
    renderComments(article.commentList || []);
    renderRelated(article.relatedList || []);
}

// 正文里的图片、视频、内容链接
function bindText() {
    var imgs = $('text').getElementsByTagName('img');
    var srcs = [];
    for (var i = 0; i < imgs.length; i++) srcs.push(imgs[i].getAttribute('src'));
    for (var j = 0; j < imgs.length; j++) {
        (function (index) {
            imgs[index].onclick = function () {
                window.java.onClickImage(JSON.stringify(srcs), srcs[index], String(index));
            };
        })(j);
    }
    var videos = $('text').getElementsByTagName('video');
    for (var v = 0; v < videos.length; v++) {
        (function (video) {
            video.onclick = function () { window.java.onClickVideo(video.getAttribute('src') || ''); };
        })(videos[v]);
    }
    var links = $('text').querySelectorAll('a[data-content-id]');
    for (var k = 0; k < links.length; k++) {
        (function (a) {
            a.onclick = function (e) {
                e.preventDefault();
                window.java.onClickContentLink(a.getAttribute('data-content-id'), a.getAttribute('data-id'), a.getAttribute('data-type'));
            };
        })(links[k]);
    }
}

function setTop(count) { $('top_count').textContent = count; }

function renderAds(ads) {
    var html = '';
    for (var i = 0; i < ads.length; i++) {
        html += '<div class="ad" onclick="window.java.onClickAd(\'' + ads[i].adId + '\')">'
            + (ads[i].imgUrl ? '<img src="' + esc(ads[i].imgUrl) + '"/>' : '')
            + '<span class="flag">广告</span> ' + esc(ads[i].title) + '</div>';
    }
    $('ads').innerHTML = html;
}

function renderVote(vote) {
    if (!vote || !vote.subtopicList) { $('vote').style.display = 'none'; return; }
    var html = '<div class="section">' + esc(vote.title) + '</div>';
    for (var i = 0; i < vote.subtopicList.length; i++) {
        var sub = vote.subtopicList[i];
        var type = sub.multiselect == 1 ? 'checkbox' : 'radio';
        html += '<div class="subtopic">' + esc(sub.subtopicTitle) + '</div>';
        var items = sub.itemList || [];
        for (var j = 0; j < items.length; j++) {
            html += '<label class="vote_item"><input type="' + type + '" name="s' + sub.subtopicId + '" value="' + items[j].itemId + '"/> '
                + esc(items[j].title) + ' <span class="count">(' + items[j].count + ')</span></label>';
        }
    }
    html += '<button onclick="submitVote()">投票</button><div id="vote_result"></div>';
    $('vote').innerHTML = html;
}

function submitVote() {
    var checked = $('vote').querySelectorAll('input:checked');
    var ids = [];
    for (var i = 0; i < checked.length; i++) ids.push(checked[i].value);
    if (ids.length == 0) return;
    window.java.submitVote(String(article.vote.voteId), ids.join(','), article.vote.drawRaffleId ? String(article.vote.drawRaffleId) : '');
}

function setVoteResult(result) {
    var r = typeof result === 'string' ? JSON.parse(result) : result;
    $('vote_result').textContent = r.message || '';
}

function renderComments(list) {
    var html = '';
    for (var i = 0; i < list.length; i++) {
        var c = list[i];
        html += '<div class="comment" id="c' + c.id + '"><div class="name">' + esc(c.memberName)
            + '<span class="time">' + esc(c.createTime) + '</span></div>'
            + '<div class="ctext">' + esc(c.comment) + '</div>'
            + '<div class="ops"><span onclick="window.java.onClickTopComment(\'' + c.id + '\')">赞 <b class="ctop">' + (c.topCount || 0) + '</b></span>'
            + ' <span onclick="window.java.onClickReplyComment(\'' + c.id + '\')">回复</span>'
            + (c.commentIds ? ' <span onclick="window.java.onClickMoreCommentReply(\'' + c.id + '\',\'' + c.commentIds + '\')">更多回复</span>' : '')
            + '</div><div class="replies"></div></div>';
    }
    $('comments').innerHTML = html || '<div class="empty">暂无评论</div>';
}

function setCommentTop(commentId, topCount) {
    var c = $('c' + commentId);
    if (c) c.querySelector('.ctop').textContent = topCount;
}

function setMoreCommentReply(commentId, json) {
    var c = $('c' + commentId);
    if (!c) return;
    var r = typeof json === 'string' ? JSON.parse(json) : json;
    var list = (r.data && r.data.list) || [];
    var html = '';
    for (var i = 0; i < list.length; i++) {
        html += '<div class="reply">' + esc(list[i].memberName) + '：' + esc(list[i].comment) + '</div>';
    }
    c.querySelector('.replies').innerHTML = html;
}

function renderRelated(list) {
    var html = '';
    for (var i = 0; i < list.length; i++) {
        html += '<div class="related" onclick="window.java.onClickRelatedContent(\'' + list[i].id + '\')">'
            + esc(list[i].title) + '<span class="time">' + esc(list[i].publishTime) + '</span></div>';
    }
    $('related').innerHTML = html;
}

function stopMedia() {
    var media = document.querySelectorAll('video,audio');
    for (var i = 0; i < media.length; i++) media[i].pause();
}
